/*
 * Serializable pairing of one lar string with a list of min strings.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍类型 Item
 */
public class TypeItem implements Serializable{
    public String lar;
    public List<String> min;
}
