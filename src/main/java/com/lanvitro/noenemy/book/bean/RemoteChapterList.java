package com.lanvitro.noenemy.book.bean;

import java.util.List;

/**
 * A book's chapter list as the server sends it: ok and msg, and in data the base path
 * (sectionApi) that each chapter's num is appended to, and the chapters.
 */
public class RemoteChapterList {
    public boolean ok;
    public String msg;
    public Data data;

    public static class Data {
        public String sectionApi;
        public List<RemoteChapter> sections;
    }
}
