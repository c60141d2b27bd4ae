/*
 * Runs BaseTasks one after another in the order enqueued. running holds the task in flight:
 * runNext sets it, and the task's own onPostExecute clears it and calls runNext again. The next
 * task therefore starts only after the previous one's main-thread step.
 */
package task;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 按顺序逐个执行任务的队列: {@link #enqueue(BaseTask)}
 *
 */
public class TaskQueue implements BaseTask.QueueOwner {

    public final ThreadPoolExecutor executor;
    public final ArrayDeque<BaseTask> pending = new ArrayDeque<>();
    public BaseTask running = null;

    public final void runNext() {
        // poll returns null when pending is empty, which leaves the queue idle until the next
        // enqueue.
        running = pending.poll();
        if (running != null) {
            running.executeOnExecutor(executor);
        }
    }

    public void enqueue(BaseTask task) {
        task.queue = this;
        pending.add(task);
        if (running == null) {
            runNext();
        }
    }

    public TaskQueue() {
        BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>();
        // One core and one maximum thread with an unbounded work queue, so the background steps of
        // queued tasks never run in parallel.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, sPoolWorkQueue);
    }
}
