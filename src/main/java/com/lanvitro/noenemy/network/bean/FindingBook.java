/*
 * One book entry made of strings, plus a double bkIndex and the ints textNo and amount.
 */
package com.lanvitro.noenemy.network.bean;

/**
 * 发现热书
 */
public class FindingBook {
    public String _id, bkName, bkImg, bkAuthor, bkIntro;
    public double bkIndex; // 注意：double
    public int textNo, amount;
}
