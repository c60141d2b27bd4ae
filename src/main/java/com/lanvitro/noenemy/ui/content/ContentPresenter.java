/*
 * Operations a reader screen needs from its presenter: setting and reading the book and its
 * chapters, loading a book from an intent, refreshing state, running background tasks, prefetching
 * chapters and reporting reading positions.
 */
package com.lanvitro.noenemy.ui.content;

import android.content.Intent;

import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.network.bean.NewUserBook;

import mvp.BasePresenter;

import java.util.List;

public interface ContentPresenter extends BasePresenter {

    void setChapters(List<RemoteChapter> chapters);

    void setBook(NewUserBook newUserBook);

    void uploadBooks(List<NewUserBook> collBooks, boolean flag);

    void flushCache();

    int getChapterCount();

    List<RemoteChapter> getChapters();

    void prefetchRange(int start, int end);

    void executeTask(ChapterPresenter.Task task);

    void loadBookState();

    void loadBook(Intent intent);

    NewUserBook getBook();
}
