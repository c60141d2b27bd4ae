package cachetask;

import com.lanvitro.noenemy.book.bean.ChapterCache;
import com.lanvitro.noenemy.bookcontent.cachechapter.CacheResult;

/**
 * One download job of ChapterLocalService; the service starts one at a time.
 */
public interface CacheTask {
    CacheResult getCacheResult();

    boolean isStarted();

    /** Started and not yet done or cancelled. */
    boolean isRunning();

    void start(Listener listener);

    void cancel();

    /**
     * Told on the main thread of each chapter cached and of the task's end.
     */
    interface Listener {
        void onProgress(ChapterCache chapter, CacheResult result);

        void onFinish(CacheTask task);
    }
}
