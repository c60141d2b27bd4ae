/*
 * One book entry of strings; grade is a double, while pv and wordNum are ints.
 */
package com.lanvitro.noenemy.network.bean;

/**
 * 排行榜 书籍
 */
public class TopBook {
    public String bookName, writer, bookJs;
    public String _id, subSort;
    public int pv, wordNum;
    public double grade; // 注意：double
    public String cover;
}
