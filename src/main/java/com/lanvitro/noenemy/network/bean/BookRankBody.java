/*
 * Serializable holder for a book entry's id, tit and img strings.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;

/**
 * 书籍类型下的书籍
 */
public class BookRankBody implements Serializable {
    public String id, tit, img;
}
