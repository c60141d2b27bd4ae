/*
 * Serializable pair of tit and img strings, as listed in BookType.title.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;

/**
 * 标签
 */
public class BookTypeBody implements Serializable{
    public String tit, img;
}
