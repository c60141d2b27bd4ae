/*
 * Base for queued AsyncTasks that take Object arguments and yield a String. With a queue attached,
 * onPostExecute, which AsyncTask runs on the main thread, empties the queue's running slot and
 * starts the next task. Overriding subclasses must call super, or the queue stops advancing.
 */
package task;

import android.os.AsyncTask;

public abstract class BaseTask extends AsyncTask<Object, Void, String> {

    public interface TaskTarget {
    }

    public interface QueueOwner {
    }

    public final TaskTarget target;
    public QueueOwner queue;

    public BaseTask(TaskTarget target) {
        super();
        this.target = target;
    }

    @Override
    public void onPostExecute(String result) {
        // queue must be a TaskQueue; a task run without one just finishes.
        if (queue != null) {
            ((TaskQueue) queue).running = null;
            ((TaskQueue) queue).runNext();
        }
    }

}
