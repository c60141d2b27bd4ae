/*
 * Loads the book a reader screen opens and supplies its chapter list. loadBook takes the book from
 * an in-memory cache by intent key and swaps in the database copy when one exists. loadBookState
 * then either shows the stored chapters, fetches the list from the network, or first deletes the
 * stored chapters and their text and then fetches. fetchChapters runs the request on an IO thread,
 * hands the result to the main thread, numbers each chapter and saves the list in the background.
 * prefetchRange downloads chapter text ahead of reading, and uploadBooks reports each book's
 * current chapter.
 */
package com.lanvitro.noenemy.ui.content;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.book.bean.RemoteChapterContent;
import com.lanvitro.noenemy.book.bean.RemoteChapterList;
import com.lanvitro.noenemy.dao.NewUserBookDao;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.network.bean.PostItem;
import com.lanvitro.noenemy.network.bean.PostResponse;
import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import m2.BookView;

import app.holder.BookHolder;
import observer.BaseObserver;
import app.holder.ChapterStore;

import net.ellazo.ChapterLoader;

import app.ads.DisplayUtils;
import app.ads.ThreadUtils;
import util.BookFiles;
import app.reader.BookSaveTask;
import app.book.BookShelf;
import app.book.DbHelper;
import app.settings.TimeUtils;
import ui.CommonTasks;
import mvp.BasePresenterImpl;

public class ChapterPresenter extends BasePresenterImpl<BookView> implements ContentPresenter {
    /**
     * Null until setBook or loadBook. flushCache, executeTask and prefetchRange do nothing without
     * it, while loadBookState and fetchChapters dereference it.
     */
    public NewUserBook book;
    public List<RemoteChapter> chapters = new ArrayList<>();
    /**
     * Holds the subscription of the chapter-list request so that detachView can cancel it.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public interface Task {
        void run();
    }

    @Override
    public void detachView() {
        // A chapter list still being fetched no longer reaches the closed reader.
        disposables.clear();
    }

    @Override
    public void setBook(NewUserBook book) {
        this.book = book;
    }

    @Override
    public void setChapters(List<RemoteChapter> chapters) {
        this.chapters = chapters;
        // The list is saved on a background thread, so it may not be stored yet when this method
        // returns.
        AsyncTask.execute(new BookSaveTask(chapters, 3));
    }

    @Override
    public NewUserBook getBook() {
        return book;
    }


    @Override
    public List<RemoteChapter> getChapters() {
        return chapters;
    }


    @Override
    public void flushCache() {
        if (book == null) {
            return;
        }
        AsyncTask.execute(CommonTasks.saveBook(book));
    }

    @Override
    public int getChapterCount() {
        if (chapters == null)
            return 0;
        return chapters.size();
    }

    @Override
    public void executeTask(final Task task) {
        if (book == null)
            return;
        // The task is dropped without notice when no book is set.
        AsyncTask.execute(task::run);
    }

    @Override
    public void prefetchRange(final int start, final int end) {
        Task task = () -> {
            // Fetches and caches the text of the chapters start..end not cached yet.
            List<RemoteChapter> list = chapters;
            // Both bounds are inclusive and are clamped. With 10 chapters, start -3 and end 12
            // visit indices 0 through 9.
            for (int i = Math.max(0, start); list != null && i <= end && i < list.size(); i++) {
                RemoteChapter chapter = list.get(i);
                if (ChapterStore.isRemoteChapterCached(chapter)) {
                    continue;
                }
                try {
                    // blockingFirst waits for each chapter in turn on this background thread. A
                    // failure is printed and the loop moves on to the next chapter.
                    RemoteChapterContent content = new ChapterLoader().getChapterContent(chapter.num).blockingFirst();
                    BookFiles.saveChapter(chapter.getId(), chapter.getCurrIndex(), chapter.getDurChapterName(),
                            content.getDurChapterContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (book == null)
            return;
        AsyncTask.execute(task::run);
    }
    /**
     * Requests the chapter list for the current book; every outcome reaches the view on the main
     * thread.
     */
    public void fetchChapters() {
        ChapterLoader chapterLoader = new ChapterLoader();
        BaseObserver<RemoteChapterList> observer = new BaseObserver<RemoteChapterList>() {
            @Override
            public void onError(Throwable e) {
                // A failed request still shows any list already held, so only a reader with no
                // chapters sees the error.
                if (chapters == null || chapters.isEmpty()) {
                    view.showError();
                } else {
                    view.showChapters(book, chapters);
                }
            }

            @Override
            public void onNext(RemoteChapterList t) {
                String msg;
                if (t.data == null) {
                    view.showError();
                } else {
                    // The message falls back to a built-in string when it is empty, and it is
                    // toasted only when ok is false. The list is used either way.
                    if (TextUtils.isEmpty(t.msg)) {
                        msg = RootApp.getResString(R.string.inrepair);
                    } else {
                        msg = t.msg;
                    }
                    if (!t.ok) {
                        BookHolder.showToast(msg);
                    }
                    chapters = t.data.sections;
                    // prefix each chapter path with the section base
                    for (int i = 0; i < chapters.size(); i++) {
                        RemoteChapter bean = chapters.get(i);
                        // Each chapter's num is combined with the response's sectionApi;
                        // prefetchRange passes this combined value when it loads text.
                        bean.num = t.data.sectionApi + bean.num;
                    }
                    if (chapters.isEmpty()) {
                        view.showError();
                    } else {
                        book.realSize = chapters.size();
                        // The index is the list position, which the adapter compares with its
                        // currentIndex to mark the current chapter.
                        for (int i = 0; i < chapters.size(); i++) {
                            RemoteChapter bean = chapters.get(i);
                            bean.setId(book._id);
                            bean.setCurrIndex(i);
                        }
                        // Clearing both flags makes the next loadBookState show the saved list
                        // instead of fetching again.
                        book.hasUp = false;
                        book.canCleanCache = false;
                        setChapters(chapters);
                        if (book != null) {
                            // A book without a name shows the error even though its chapters were
                            // just saved.
                            if (!TextUtils.isEmpty(book.bkName)){
                                view.showChapters(book, chapters);
                            } else {
                                view.showError();
                            }
                        } else {
                            view.showError();
                        }
                    }
                }
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }
        };
        // The request runs on an IO thread and its callbacks run on the main thread, because they
        // update the view.
        chapterLoader.getChapterList(book).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }


    /**
     * Sends one item per book, holding its current chapter and type 1 when flag is set, else 0; a
     * null or empty list sends an empty list. The reply and any error are ignored. The
     * subscription is not tracked, so detachView does not cancel it.
     */
    @Override
    public void uploadBooks(List<NewUserBook> collBooks, boolean flag) {
        ArrayList<PostItem> items = new ArrayList<>();
        if (collBooks != null && !collBooks.isEmpty()) {
            for (NewUserBook book : collBooks) {
                PostItem item = new PostItem();
                item.zs_id = book._id;
                item.chapter = DisplayUtils.getCurrentChapter(book._id);
                item.type = flag ? 1 : 0;
                items.add(item);
            }
        }
        ChapterLoader chapterLoader = new ChapterLoader();
        BaseObserver<PostResponse> uploadObserver = new BaseObserver<PostResponse>() {
            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(@NonNull PostResponse data) {

            }

            @Override
            public void onError(@NonNull Throwable e) {
            }
        };
        chapterLoader.uploadItems(items).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(uploadObserver);
    }


    @Override
    public void loadBookState() {
        chapters = ChapterStore.getChapters(book.get_id());

        boolean inShelf = BookShelf.isBookExist(book._id);
        view.setInShelf(inShelf);
        view.setBookTitle(book.bkName);
        book.readTime = TimeUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        book.readMills = System.currentTimeMillis();
        if (book.canCleanCache) {
            // Deletion runs off the main thread. The fetch is posted back to the main thread
            // because it subscribes and updates the view.
            AsyncTask.execute(() -> {
                // The chapter list changed: the stored chapters and their text go, and the list
                // is fetched again.
                book.canCleanCache = false;
                BookShelf.updateReadTime(book);
                BookShelf.deleteRemoteChapters(book._id);
                ChapterStore.deleteLocalChapters(book._id);
                ThreadUtils.postToMainThread(this::fetchChapters);
            });
        } else {
            // hasUp forces a fetch even when chapters are stored.
            if (book.hasUp || chapters == null || chapters.isEmpty()) {
                fetchChapters();
            } else {
                book.realSize = chapters.size();
                view.showChapters(book, chapters);
            }
        }
    }

    @Override
    public void loadBook(Intent intent) {
        // Without the key, the book set earlier through setBook is kept.
        String bookKey = intent.getStringExtra("BKKEY");
        if (!TextUtils.isEmpty(bookKey)) {
            Objects.requireNonNull(BookHolder.getInstance());
            book = (NewUserBook) BookHolder.bookCache.get(bookKey);
        }
        if (book != null) {
            String bookId = book._id;
            NewUserBook dbBook;
            if (TextUtils.isEmpty(bookId)) {
                dbBook = null;
            } else {
                dbBook = DbHelper.getInstance().bookDao.queryBuilder()
                        .where(NewUserBookDao.Properties._id.eq(bookId)).build().unique();
            }
            // The database copy, when found, replaces the cached object entirely.
            if (dbBook != null) {
                book = dbBook;
            }
            // Runs only when a book was found; otherwise the screen gets neither chapters nor an
            // error.
            loadBookState();
        }
    }
}
