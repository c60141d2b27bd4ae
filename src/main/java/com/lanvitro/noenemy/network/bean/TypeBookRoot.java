/*
 * Serializable wrapper whose books field holds a list of TypeBook entries.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍分类 书籍列表
 */
public class TypeBookRoot implements Serializable {
    public List<TypeBook> books;
}
