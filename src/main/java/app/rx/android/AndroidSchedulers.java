/*
 * Provides one shared scheduler that runs work on the Android main thread through a Handler on the
 * main Looper. The instance is built once, in a nested holder class, during static initialization.
 * A null result or any failure there is rethrown, so class loading fails instead of leaving
 * MAIN_THREAD unset.
 */
package app.rx.android;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;

import rx.Scheduler;

public final class AndroidSchedulers {
    public static final Scheduler MAIN_THREAD;

    public static Scheduler mainThread() {
        Scheduler scheduler = MAIN_THREAD;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    public static final class MainThreadHolder {
        public static final Scheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    static {
        try {
            MAIN_THREAD = MainThreadHolder.instance;
            if(MAIN_THREAD == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            // Any failure while building the scheduler is passed to wrapOrThrow, and its result is
            // thrown from the static block.
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }
}
