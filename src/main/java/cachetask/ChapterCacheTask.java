package cachetask;

import com.lanvitro.noenemy.book.bean.ChapterCache;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.book.bean.RemoteChapterContent;
import com.lanvitro.noenemy.bookcontent.cachechapter.CacheResult;
import com.lanvitro.noenemy.bookcontent.cachechapter.ChapterLocalService;

import java.util.ArrayList;
import java.util.List;

import app.holder.ChapterStore;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import net.ellazo.ChapterLoader;
import util.BookFiles;

/**
 * Caches the chapters of one CacheResult range that are not cached yet, one after the other,
 * through ChapterLoader into the same .nb files the reader reads. It puts itself in the service's
 * tasks; the service starts it when no other task runs. Its work runs on the service's scheduler.
 */
public class ChapterCacheTask implements CacheTask {
    public final ChapterLocalService service;
    public final CacheResult result;
    // The chapters still to download, in order.
    public final List<ChapterCache> queue = new ArrayList<>();
    public boolean started;
    public boolean running;
    public boolean done;
    public Disposable disposable;

    /**
     * result is what the task reports, range the chapters it queues; callers pass the same object.
     */
    public ChapterCacheTask(ChapterLocalService service, int id, CacheResult result, CacheResult range) {
        this.service = service;
        this.result = result;
        service.tasks.put(id, this);
        // Once the queue is built the service may start this task.
        disposable = Observable.create((ObservableOnSubscribe<CacheResult>) emitter -> queueRange(emitter, range))
                .subscribeOn(service.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queued -> service.runNextTask(), e -> finish());
    }

    /**
     * For the range start..end (both ends included) queues the book's chapters that are not
     * cached yet, and emits the range with its queued count.
     */
    public void queueRange(ObservableEmitter<CacheResult> emitter, CacheResult cacheResult) {
        List<RemoteChapter> list = ChapterStore.getChapters(cacheResult.link);
        if (list != null && !list.isEmpty()) {
            // The range is inclusive at both ends, so start and end must be valid indexes into the
            // stored chapter list.
            for (int i = cacheResult.start; i <= cacheResult.end; i++) {
                ChapterCache chapterCache = new ChapterCache();
                chapterCache.setTitle(cacheResult.title);
                chapterCache.setId(cacheResult.link);
                chapterCache.setCurrent(list.get(i).getCurrIndex());
                chapterCache.setCurrentName(list.get(i).getDurChapterName());
                chapterCache.setCurrentUrl(list.get(i).num);
                // Chapters already cached are not queued.
                if (!ChapterStore.isChapterCached(chapterCache)) {
                    queue.add(chapterCache);
                }
            }
        }
        // Counts the whole queue and is reported even when no chapter list was found.
        cacheResult.cacheCount = queue.size();
        cacheResult.hasTasks = cacheResult.cacheCount > 0;
        emitter.onNext(cacheResult);
    }

    /**
     * The first queued chapter that is not cached yet; chapters cached meanwhile are dropped.
     * Null when none is left.
     */
    public ChapterCache nextChapter() {
        // Iterates a copy so that removing cached chapters cannot disturb the iteration.
        for (ChapterCache cache : new ArrayList<>(queue)) {
            if (!ChapterStore.isChapterCached(cache)) {
                return cache;
            }
            synchronized (queue) {
                queue.remove(cache);
            }
        }
        return null;
    }

    @Override
    public CacheResult getCacheResult() {
        return result;
    }

    @Override
    public boolean isStarted() {
        // A task that ended before it started counts as started, so the service skips it.
        return started || done;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        started = true;
        running = true;
        disposable = Observable.create((ObservableOnSubscribe<ChapterCache>) emitter -> {
            ChapterCache chapter;
            while (!emitter.isDisposed() && (chapter = nextChapter()) != null) {
                try {
                    RemoteChapterContent content = new ChapterLoader().getChapterContent(chapter.getCurrentUrl()).blockingFirst();
                    // An empty chapter is not written, as in the reader.
                    if (content.chapter != null && !content.chapter.body.isEmpty()) {
                        BookFiles.saveChapter(chapter.getId(), chapter.getCurrent(), chapter.getCurrentName(),
                                content.getDurChapterContent());
                        // How far into the range the download has got: the notification shows
                        // finished / (end - start), 100% once the range's last chapter is cached.
                        result.finished = chapter.getCurrent() - result.start;
                    }
                } catch (Exception e) {
                    // A chapter that fails stays uncached; the next one is tried.
                    e.printStackTrace();
                }
                synchronized (queue) {
                    queue.remove(chapter);
                }
                emitter.onNext(chapter);
            }
            emitter.onComplete();
        })
                .subscribeOn(service.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chapter -> service.updateNotification(chapter, result), e -> finish(), this::finish);
    }

    /**
     * Stops the download (the chapter in hand is let go); the task then ends like a finished one.
     */
    @Override
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
        finish();
    }

    /**
     * Ends the task once. The service hears of it in a later main-thread turn, so a cancel from
     * its onDestroy finds it stopped.
     */
    public void finish() {
        if (done) {
            return;
        }
        done = true;
        running = false;
        service.mainHandler.post(() -> service.onTaskFinish(this));
    }
}
