/*
 * Serializable group made of label strings, BookTypeBody title entries and BookRankBody hotb
 * entries.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 最热分类
 */
public class BookType implements Serializable{
    public List<String> label;
    public List<BookTypeBody> title;
    public List<BookRankBody> hotb;
}
