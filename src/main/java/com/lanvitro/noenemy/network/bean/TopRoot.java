/*
 * Wrapper whose books field holds a list of TopBook entries.
 */
package com.lanvitro.noenemy.network.bean;

import java.util.List;

/**
 * 排行榜 书籍列表
 */
public class TopRoot {
    public List<TopBook> books;
}
