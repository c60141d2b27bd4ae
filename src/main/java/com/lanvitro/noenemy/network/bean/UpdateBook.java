/*
 * Per-book update fields: firstTime defaults to "" and sectionNo to 0, while lastTime and
 * lastSection start null.
 */
package com.lanvitro.noenemy.network.bean;

/**
 * 书籍更新包
 */
public class UpdateBook {
    public String _id;
    public String lastTime;
    public String firstTime = "";
    public int sectionNo = 0;

    public String lastSection;
}
