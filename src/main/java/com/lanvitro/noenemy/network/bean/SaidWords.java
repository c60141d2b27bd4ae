/*
 * Holds the ints reStar and reLike and the strings reContent, reName, reTime and reImg.
 */
package com.lanvitro.noenemy.network.bean;

/**
 * 每一条评论
 */
public class SaidWords {
    public int reStar, reLike;
    public String reContent, reName, reTime, reImg;
}
