/*
 * Serializable wrapper whose data field holds a list of BookType groups.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类列表
 */
public class BookTypeList implements Serializable{
    public List<BookType> data;
}
