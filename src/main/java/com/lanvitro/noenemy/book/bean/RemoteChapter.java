package com.lanvitro.noenemy.book.bean;

/**
 * One chapter of a book's chapter list: the server gives num (the chapter's path) and tit (its
 * title); id (the book's _id), currIndex (its place in the list), start and end are set by the
 * app. Stored in REMOTE_CHAPTER by RemoteChapterDao. hasCache is not stored: it tells whether the
 * chapter's text is cached on disk.
 */
public class RemoteChapter {
    public String num;
    public String tit;
    public String id;
    public int currIndex;
    public Long start;
    public Long end;
    public boolean hasCache;

    public RemoteChapter() {
    }

    public RemoteChapter(String num, String tit, String id, int currIndex, Long start, Long end) {
        this.num = num;
        this.tit = tit;
        this.id = id;
        this.currIndex = currIndex;
        this.start = start;
        this.end = end;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTit() {
        return tit;
    }

    public void setTit(String tit) {
        this.tit = tit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public void setCurrIndex(int currIndex) {
        this.currIndex = currIndex;
    }

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public boolean getHasCache() {
        return hasCache;
    }

    // The chapter's title as shown and as used in its cache file name.
    public String getDurChapterName() {
        return tit;
    }
}
