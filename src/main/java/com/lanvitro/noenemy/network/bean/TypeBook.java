/*
 * Serializable book entry with label strings; its bkIndex is a double, so copying it into
 * NewUserBook's float bkIndex loses precision.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书类型的条目 书籍
 */
public class TypeBook implements Serializable {
    public String bkName;
    public int textNo, amount;
    public double bkIndex; // 注意：double
    public String bkImg, bkAuthor, bkIntro, _id;
    public List<String> label;
}
