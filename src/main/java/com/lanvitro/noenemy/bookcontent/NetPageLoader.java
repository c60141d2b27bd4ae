/*
 * Fetches a book's chapters from the network, caches each one as a file and redraws the reader
 * when a chapter it needs arrives. The page actions (prevPage, nextPage, refreshPage, prefetch)
 * call loadChapter for a small window of chapters before handing over to the base class.
 * loadChapter skips chapters that are already pending or loading, and holds back once 20 fetches
 * are running. It checks the disk cache, fetches on a 20-thread scheduler and delivers results on
 * the main thread. There they are saved and the affected page is redrawn. The three collections
 * are shared between those threads: loadingUrls holds chapter urls in flight, pendingIndexes holds
 * subscribed chapter indexes, and failedIndexes feeds isChapterFailed until reloadChapter clears
 * the current one.
 */
package com.lanvitro.noenemy.bookcontent;

import android.annotation.SuppressLint;

import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.book.bean.RemoteChapterContent;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.content.SuperActivity;

import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;

import net.ellazo.ChapterLoader;
import util.AppPaths;
import observer.BaseObserver;
import util.BookFiles;

public class NetPageLoader extends PageLoader {
    /**
     * Selects what handleList does: ADD appends a url, REMOVE drops one occurrence, CHECK only
     * reports whether the url is present.
     */
    public enum listHandle {
        ADD, REMOVE, CHECK
    }
    /**
     * Holds chapter num values with a fetch in flight; every change and lookup goes through
     * handleList or the synchronized loadChapter.
     */
    public List<String> loadingUrls = new ArrayList();
    /**
     * Holds chapter indexes from the moment loadChapter subscribes until onNext, onError or
     * onComplete clears them, which keeps one index from being subscribed twice.
     */
    public List<Integer> pendingIndexes = new ArrayList<>();
    public ExecutorService executor;
    public Scheduler scheduler;
    // Chapters whose fetch failed; they show their error until reloaded.
    public Set<Integer> failedIndexes = new HashSet<>();

    public NetPageLoader(ContentPage readView, NewUserBook book, ReaderCallback readerCallback) {
        super(readView, book, readerCallback);
        // The pool size of 20 equals the in-flight cap checked in loadChapter.
        executor = Executors.newFixedThreadPool(20);
        scheduler = new ExecutorScheduler(executor,false);
    }

    // Redraws the page when the loaded chapter is the current, previous or next one.
    public static void updatePage(NetPageLoader loader, int target) {
        // With chapterPos 5, a finished chapter 5 refreshes, chapter 4 goes through the base
        // prevPage, chapter 6 goes through the base nextPage, and chapter 7 changes nothing.
        if (target == loader.chapterPos)  loader.superRefreshPage();
        if (target == loader.chapterPos - 1)  loader.superPrevPage();
        if (target == loader.chapterPos + 1)  loader.superNextPage();
    }

    /**
     * Builds the path from the cache root, a folder for the chapter id and a file name from index
     * and title plus ".nb". It returns null when no such file exists, which loadChapter reads as
     * not cached.
     */
    @Override
    public String getCachedContent(RemoteChapter remoteChapter) {
        Charset charset = BookFiles.charset;
        String content = null;
        String cachePath = AppPaths.bookCachePath + BookFiles.folderName(remoteChapter.getId()) + File.separator
                + BookFiles.fileName(remoteChapter.getCurrIndex(), remoteChapter.getDurChapterName()) + ".nb";
        File chapterFile = new File(cachePath);
        byte[] buffer = null;
        if (chapterFile.exists()) {
            try {
                FileInputStream instream = new FileInputStream(chapterFile);
                // Reads the file in 1000-byte chunks until read returns -1, keeping all bytes in
                // memory before decoding them with BookFiles.charset.
                ByteArrayOutputStream outstream = new ByteArrayOutputStream(1000);
                byte[] readBuffer = new byte[1000];
                int len = -1;
                while( (len=instream.read(readBuffer)) != -1){
                    outstream.write(readBuffer, 0, len);
                }
                instream.close();
                outstream.close();
                buffer = outstream.toByteArray();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            content = new String(buffer, BookFiles.charset);
        }
        return content;
    }

    @Override
    public void prevPage() {
        // Chapter 0 has no predecessor, so nothing is requested there; otherwise the previous
        // chapter starts loading before the base class turns back.
        if(chapterPos >= 1) loadChapter(chapterPos - 1);
        super.prevPage();
    }

    @Override
    public void prefetch() {
        // Requests the current chapter and up to three after it, stopping at realSize; with
        // chapterPos 8 and realSize 10 only 8 and 9 are requested.
        for (int i = chapterPos; i < Math.min(chapterPos + 4, book.realSize); i++) {
            loadChapter(i);
        }
        // Calls the base refreshPage rather than the override, which would request the same window
        // again.
        super.refreshPage();
    }

    /**
     * Requests the same window as prefetch before the base class redraws, so missing chapters are
     * already on their way.
     */
    @Override
    public void refreshPage() {
        for (int i = chapterPos; i < Math.min(chapterPos + 4, book.realSize); i++) {
            loadChapter(i);
        }
        super.refreshPage();
    }

    @Override
    public void nextPage() {
        // The window starts at the current chapter, not the next one: with chapterPos 3 it
        // requests 3 to 6.
        for (int i = chapterPos; i < Math.min(chapterPos + 4, book.realSize); i++) {
            loadChapter(i);
        }
        super.nextPage();
    }

    /**
     * Synchronized, so ADD on a scheduler thread and REMOVE on the main thread never interleave
     * with CHECK. A url added twice needs two REMOVE calls.
     */
    public final synchronized boolean handleList(listHandle handle, String url){
        if (handle == listHandle.ADD) {
            loadingUrls.add(url);
            return true;
        } else if (handle == listHandle.REMOVE) {
            loadingUrls.remove(url);
            return true;
        } else
            return loadingUrls.indexOf(url) != -1;
    }

    @SuppressLint("DefaultLocale")
    public final synchronized void loadChapter(int index) {
        if (pendingIndexes.contains(index)) return;
        // at most 20 chapters are downloaded at the same time
        if (loadingUrls.size() >= 20) {
            return;
        }
        // Nothing to do when the index lies past the chapter list or that chapter's url is already
        // being fetched.
        if (index >= ((SuperActivity) activity).getChapters().size()||
                handleList(listHandle.CHECK,((SuperActivity) activity).getChapters().get(index).num)){
            return;
        }
        if (book != null && ((SuperActivity) activity).getChapters().size() > 0) {
            // Pending only once it is requested, so a chapter passed over above is asked for again.
            pendingIndexes.add(index);
            RemoteChapter item = ((SuperActivity) activity).getChapters().get(index);
            // Because of subscribeOn, this callback and its disk check run on the pool, not on the
            // caller's thread.
            Observable.create((ObservableOnSubscribe<RemoteChapter>) emitter -> {
                        // A chapter already cached is not fetched again; any other is marked as
                        // being fetched and passed on.
                        if (getCachedContent(item) == null) {
                            handleList(listHandle.ADD, item.num);
                            emitter.onNext(item);
                        }
                        emitter.onComplete();
                    })
                .flatMap(chapter -> new ChapterLoader().getChapterContent(chapter.num))
                .subscribeOn(scheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(Object remoteChapterContent) {
                        RemoteChapterContent content = (RemoteChapterContent)remoteChapterContent;
                        // A missing chapter or an empty body counts as a failure, just like an
                        // error.
                        if (content.chapter == null || content.chapter.body.isEmpty()) {
                            failedIndexes.add(index);
                            // The chapter list is read again and bounds-checked before the url is
                            // released.
                            if (((SuperActivity) activity).getChapters() != null &&
                                    index < ((SuperActivity) activity).getChapters().size())
                                handleList(listHandle.REMOVE, ((SuperActivity) activity).getChapters().get(index).num);
                            updatePage(NetPageLoader.this, index);
                        } else {
                            // Marks the content to expire one hour on: fetched at time t, it is
                            // stamped t + 3,600,000 ms.
                            content.setTimeMillis(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1));
                            content.setChaPos(item.getCurrIndex());
                            content.id = book._id;
                            content.setChaUrl(item.num);
                            // Saved under the same id, index and name that getCachedContent reads,
                            // so the next request finds the file.
                            BookFiles.saveChapter(
                                    item.getId(),
                                    item.getCurrIndex(),
                                    item.getDurChapterName(),
                                    content.getDurChapterContent());
                            handleList(listHandle.REMOVE, content.getChaUrl());
                            // The redraw uses the position taken from item, not the index
                            // argument.
                            updatePage(NetPageLoader.this, content.getChaPos());
                        }
                        if (pendingIndexes.contains(index))
                            pendingIndexes.remove(Integer.valueOf(index));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing pending first lets a later page action retry this index.
                        if (pendingIndexes.contains(index))
                            pendingIndexes.remove(Integer.valueOf(index));
                        if (((SuperActivity) activity).getChapters() != null &&
                                index < ((SuperActivity) activity).getChapters().size())
                            handleList(listHandle.REMOVE, ((SuperActivity) activity).getChapters().get(index).num);
                        // The chapter is laid out again, now showing its error.
                        failedIndexes.add(index);
                        updatePage(NetPageLoader.this, index);
                    }

                    @Override
                    public void onComplete() {
                        // A chapter found in the cache is no longer pending either.
                        pendingIndexes.remove(Integer.valueOf(index));
                    }

                    // Kept in the inherited disposables so this fetch can be disposed together
                    // with the others.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables.add(d);
                    }
                });
        }
    }

    @Override
    public boolean isChapterFailed(int index) {
        return failedIndexes.contains(index);
    }

    /**
     * After shutdown the pool finishes running fetches but rejects new ones, so this loader must
     * not load chapters afterwards.
     */
    @Override
    public void resetBook() {
        super.resetBook();
        // This loader is done with; a new one reads the next book.
        executor.shutdown();
    }

    /**
     * failedIndexes is a Set, so remove(chapterPos) removes that boxed value rather than a
     * position; after that the base reload runs.
     */
    @Override
    public void reloadChapter() {
        // A retry fetches the chapter again.
        failedIndexes.remove(chapterPos);
        super.reloadChapter();
    }

    // Give the static updatePage access to the base class page actions.
    private void superRefreshPage() {
        super.refreshPage();
    }

    private void superPrevPage() {
        super.prevPage();
    }

    private void superNextPage() {
        super.nextPage();
    }
}
