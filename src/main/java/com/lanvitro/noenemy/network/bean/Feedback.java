/*
 * One feedback option made of id and name strings, plus a selected flag that starts false.
 */
package com.lanvitro.noenemy.network.bean;

/**
 * 投诉反馈
 */
public class Feedback {
    public String id, name;
    public boolean selected;
}
