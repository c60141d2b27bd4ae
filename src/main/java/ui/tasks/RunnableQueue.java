/*
 * Tracks runnables posted to a Handler in a doubly linked list that starts at a sentinel head, so
 * a posted runnable can later be cancelled by identity. enqueue links a new node right after the
 * head and returns its WeakTask, and postDelayed posts that WeakTask rather than the runnable
 * itself. When a WeakTask runs, it first unlinks its node, then runs the runnable if it is still
 * reachable. removeTask finds a node by reference, unlinks it and removes its WeakTask from the
 * handler. The queue and every node share one ReentrantLock.
 */
package ui.tasks;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RunnableQueue {
    /**
     * Node of a doubly linked list of posted runnables.
     */
    public static class TaskNode {

        /**
         * 此处强引用runnable
         */
        public final @NonNull
        Runnable runnable;
        /**
         * 将runnable包装成弱引用的是对外的一个接口
         * 不会让用户得到一个强引用
         */
        @NonNull
        public final WeakTask task;
        @Nullable
        public TaskNode next;
        @Nullable
        public TaskNode prev;
        @NonNull
        public Lock lock;

        /**
         * The node holds runnable strongly, while the WeakTask built here references both the
         * runnable and this node only weakly. As long as the node is linked from head, both stay
         * reachable.
         */
        public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            WeakReference<Runnable> weakReference = new WeakReference<>(runnable);
            WeakReference<TaskNode> taskNodeWeakReference = new WeakReference<>(this);
            this.task = new WeakTask(weakReference, taskNodeWeakReference);
        }

        /**
         * Detach the node from the list.
         * 把当前节点与链表断开
         */
        public WeakTask detach() {

            // This is the same lock removeTask may already hold when it calls detach; because it
            // is reentrant, the nested lock does not block.
            lock.lock();
            try {
                TaskNode prevNode = prev;
                if (prevNode != null) {
                    prevNode.next = next;
                }

                TaskNode nextNode = next;
                if (nextNode != null) {
                    nextNode.prev = prevNode;
                }

                // Clearing both links makes a second detach on the same node a no-op, since both
                // neighbours are then null.
                prev = null;
                next = null;
            } finally {

                lock.unlock();
            }

            // Returned so the caller can remove this exact WeakTask from the handler.
            return task;
        }
    }

    public static class WeakTask implements Runnable {

        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<TaskNode> nodeRef;

        public WeakTask(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {

            // Both references are read first. If the node was collected there is nothing to
            // unlink, and if the runnable was collected nothing runs.
            Runnable runnable = runnableRef.get();
            final TaskNode node = nodeRef.get();
            if (node != null) {
                // Unlinking before the run means that a removeTask call made during the run finds
                // nothing to remove.
                node.detach();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Does no message handling and is used only to post and remove Runnable callbacks. The
     * no-argument Handler constructor binds it to the Looper of the thread that constructs the
     * queue.
     */
    public static class MainHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Do nothing...
        }
    }

    /**
     * Sentinel node with a null runnable. It is never detached, and the list always begins at
     * head.next.
     */
    @VisibleForTesting
    public final TaskNode head;

    public final MainHandler handler;
    public Lock lock;

    public RunnableQueue() {
        // The same lock instance goes to the head and to every node that enqueue creates, so one
        // lock guards the whole list.
        ReentrantLock reentrantLock = (ReentrantLock) (this.lock = new ReentrantLock());
        this.head = new TaskNode(reentrantLock, null);
        this.handler = new MainHandler();
    }


    /**
     * Enqueues the runnable and runs it after a specified amount of time elapses.
     */
    public final boolean postDelayed(Runnable runnable, long delayMills) {

        final WeakTask task = enqueue(runnable);

        // The node is already linked before posting, and the boolean returned is whatever
        // Handler.postDelayed reports.
        return handler.postDelayed(task, delayMills);
    }


    public final void removeTask(Runnable runnable) {

        // We need to synchronize the search with the head lock.
        WeakTask mTask = null;

        head.lock.lock();
        try {
            TaskNode node = head.next;

            while (node != null) {
                // Matches by reference, not equals. If the same runnable was enqueued twice, only
                // the newer node is removed, because new nodes sit nearest the head.
                if (node.runnable == runnable) {
                    mTask = node.detach();
                    break;
                }

                node = node.next;
            }
        } finally {
            head.lock.unlock();
        }

        if (mTask != null) {
            // Removal from the handler happens after the lock is released; if the task has already
            // run, removeCallbacks simply finds nothing.
            handler.removeCallbacks(mTask);
        }
    }

    /**
     * The real action for {@link #postDelayed(Runnable, long)}.
     */
    public final WeakTask enqueue(@NonNull Runnable runnable) {

        // A null runnable throws NullPointerException before any node is created or the list is
        // touched.
        Objects.requireNonNull(runnable, "Runnable can't be null");

        final TaskNode node = new TaskNode(lock, runnable);

        // Hold on the lock of the head
        // not allow modifying the whole list
        head.lock.lock();

        try {
            final TaskNode first = head.next;

            // This inserts at the front. With head→A, enqueuing B gives head→B→A, with A.prev set
            // to B and B.prev set to head.
            if (first != null) {
                first.prev = node;
            }

            node.next = first;
            head.next = node;
            node.prev = head;
        } finally {

            head.lock.unlock();
        }

        return node.task;
    }

}
