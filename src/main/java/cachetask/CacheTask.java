package cachetask;

import com.lanvitro.noenemy.bookcontent.cachechapter.CacheResult;

/**
 * One download job of ChapterLocalService; the service starts one at a time.
 */
public interface CacheTask {
    CacheResult getCacheResult();

    boolean isStarted();

    /** Started and not yet done or cancelled. */
    boolean isRunning();

    void start();

    void cancel();
}
