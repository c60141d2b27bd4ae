package com.lanvitro.noenemy.bookcontent;

import android.os.AsyncTask;

import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.book.bean.RemoteChapterList;

import java.util.List;

import app.reader.ChapterUpdateTask;
import io.reactivex.disposables.Disposable;
import observer.BaseObserver;

/**
 * Receives a fetched chapter list for the loader: each chapter gets its full path, the book's id
 * and its place, and the list is stored and handed to the reader by ChapterUpdateTask (type 0
 * for an updated list, 1 for a first one).
 */
public abstract class PageLoadSubscriber extends BaseObserver<RemoteChapterList> {
    public final NetPageLoader loader;
    public final int type;

    public PageLoadSubscriber(NetPageLoader loader, int type) {
        this.loader = loader;
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {
        loader.disposables.add(d);
    }

    @Override
    public void onNext(RemoteChapterList list) {
        if (list == null || list.data == null || list.data.sections == null || list.data.sections.isEmpty()) {
            onError(new IllegalStateException("no chapters"));
            return;
        }
        List<RemoteChapter> chapters = list.data.sections;
        for (int i = 0; i < chapters.size(); i++) {
            RemoteChapter chapter = chapters.get(i);
            chapter.num = list.data.sectionApi + chapter.num;
            chapter.setId(loader.book._id);
            chapter.setCurrIndex(i);
        }
        AsyncTask.execute(new ChapterUpdateTask(this, chapters, type));
    }
}
