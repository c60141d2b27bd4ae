/*
 * Adapts an Android Handler to the Rx Scheduler API, so that scheduled Runnables are posted as
 * Handler messages and run on the Handler's thread. scheduleDirect and HandlerWorker.schedule both
 * wrap the task in a ScheduledRunnable, send it with the requested delay and return the wrapper as
 * the cancel handle. A worker tags its messages with itself, so disposing the worker removes every
 * message it still has pending.
 */
package app.rx.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.disposable.Disposable;

import io.reactivex.internal.disposables.EmptyDisposable;

import rxplugins.ErrorReporter;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(this.handler, false);
    }

    @SuppressLint({"NewApi"})
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Objects.requireNonNull(run, "run == null");
        Objects.requireNonNull(unit, "unit == null");
        HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(this.handler, run);
        // The runnable becomes the message callback, so the Handler runs it directly instead of
        // passing the message to handleMessage.
        Message message = Message.obtain(this.handler, scheduled);
        Handler target = this.handler;
        // Handler delays are in milliseconds, so any unit is converted first; sub-millisecond
        // delays truncate to 0 and post as soon as possible.
        long delayMillis = unit.toMillis(delay);
        target.sendMessageDelayed(message, delayMillis);
        return scheduled;
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public final boolean async;
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public void dispose() {
            // The flag is set before messages are removed, so a concurrent schedule call either
            // sees it and posts nothing or sees it after sending and removes its own message.
            this.disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @SuppressLint({"NewApi"})
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");
            // A disposed worker accepts no work and returns a handle that is already disposed.
            if(this.disposed) {
                return EmptyDisposable.INSTANCE;
            } else {
                HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(this.handler, run);
                Message message = Message.obtain(this.handler, scheduled);
                // Tag the message with this worker so dispose() can remove all of its messages
                message.obj = this;
                if(this.async) {
                    message.setAsynchronous(true);
                }

                Handler target = this.handler;
                long delayMillis = unit.toMillis(delay);
                target.sendMessageDelayed(message, delayMillis);
                // A second check closes the race where dispose runs between the first check and
                // the send; without it the task could still run after disposal.
                if(this.disposed) {
                    this.handler.removeCallbacks(scheduled);
                    return EmptyDisposable.INSTANCE;
                } else {
                    return scheduled;
                }
            }
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Removing the callback cancels only a pending post; a run already in progress is not
            // stopped.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void run() {
            try {
                this.runnable.run();
            } catch (Throwable e) {
                // Errors are reported instead of propagating out of the Handler's dispatch on its
                // thread.
                ErrorReporter.report(e);
            }

        }
    }
}
