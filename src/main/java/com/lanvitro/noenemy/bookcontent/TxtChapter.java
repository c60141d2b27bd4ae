package com.lanvitro.noenemy.bookcontent;

import java.util.ArrayList;
import java.util.List;

import app.reader.PageText;

/**
 * One chapter laid out into pages. Paragraph 0 is the title; the body paragraphs follow. Until
 * its text is laid out the chapter is LOADING; ERROR carries the reason in msg.
 */
public class TxtChapter {
    public enum Status {
        LOADING, FINISH, ERROR
    }

    public final int position;
    public Status status = Status.LOADING;
    public String msg;
    public final List<PageText> pages = new ArrayList<>();
    // Characters of the chapter up to the end of each page, counted as drawn (line breaks too).
    public final List<Integer> pageEnds = new ArrayList<>();
    // Characters up to the end of each paragraph, counted as drawn and as spoken (no breaks).
    public final List<Integer> paragraphEnds = new ArrayList<>();
    public final List<Integer> spokenEnds = new ArrayList<>();

    public TxtChapter(int position) {
        this.position = position;
    }

    /**
     * The page at index, kept within the chapter; null while it has no pages.
     */
    public PageText getPage(int index) {
        if (pages.isEmpty()) {
            return null;
        }
        return pages.get(Math.max(0, Math.min(index, pages.size() - 1)));
    }

    public int getPageCount() {
        return pages.size();
    }

    /**
     * Characters of the chapter up to the end of page index (0 before the first page).
     */
    public int getCharCount(int index) {
        if (index < 0 || pageEnds.isEmpty()) {
            return 0;
        }
        return pageEnds.get(Math.min(index, pageEnds.size() - 1));
    }

    /**
     * The page holding character position (as counted by getCharCount).
     */
    public int getPageOfChar(int position) {
        for (int i = 0; i < pageEnds.size(); i++) {
            if (position < pageEnds.get(i)) {
                return i;
            }
        }
        return Math.max(0, pageEnds.size() - 1);
    }

    /**
     * The paragraph a drawn line belongs to, from the characters up to the end of that line.
     */
    public int getParagraphIndex(int position) {
        return find(paragraphEnds, position);
    }

    /**
     * The paragraph being spoken, from the spoken characters up to the end of the spoken line
     * plus one, as the listen service reports them.
     */
    public int indexOfParagraph(int spoken) {
        return find(spokenEnds, spoken - 1);
    }

    private static int find(List<Integer> ends, int position) {
        for (int i = 0; i < ends.size(); i++) {
            if (position <= ends.get(i)) {
                return i;
            }
        }
        return ends.size() - 1;
    }
}
