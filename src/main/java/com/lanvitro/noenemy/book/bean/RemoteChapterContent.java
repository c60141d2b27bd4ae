package com.lanvitro.noenemy.book.bean;

/**
 * A chapter's text as the server sends it ({"chapter":{"body":...}}), plus the local fields of
 * table REMOTE_CHAPTER_CONTENT (RemoteChapterContentDao): chaUrl, chaPos, timeMillis and id.
 */
public class RemoteChapterContent {
    public String chaUrl;
    public Integer chaPos;
    public Long timeMillis;
    public String id;
    public Chapter chapter;

    // The chapter part of the server's answer.
    public static class Chapter {
        public String body;
    }

    public RemoteChapterContent() {
    }

    public RemoteChapterContent(String chaUrl, Integer chaPos, Long timeMillis, String id) {
        this.chaUrl = chaUrl;
        this.chaPos = chaPos;
        this.timeMillis = timeMillis;
        this.id = id;
    }

    public String getChaUrl() {
        return chaUrl;
    }

    public void setChaUrl(String chaUrl) {
        this.chaUrl = chaUrl;
    }

    public Integer getChaPos() {
        return chaPos;
    }

    public void setChaPos(Integer chaPos) {
        this.chaPos = chaPos;
    }

    public Long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(Long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // The chapter's text; null when the answer carried none.
    public String getDurChapterContent() {
        return chapter == null ? null : chapter.body;
    }
}
