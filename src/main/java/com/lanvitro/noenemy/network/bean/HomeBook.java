/*
 * Serializable book entry held by HomeList and EndBooks, adding reContent, reImg and reStar; its
 * bkIndex is a double, unlike NewUserBook's float.
 */
package com.lanvitro.noenemy.network.bean;

import java.io.Serializable;

public class HomeBook implements Serializable{
    /** 书籍简介 */
    public String bkName, bkImg, bkAuthor, bkIntro;
    public String larSort;
    /** 书籍id */
    public String _id;

    public String reContent, reImg;
    public int reStar;
    public double bkIndex; // 注意：double
}
