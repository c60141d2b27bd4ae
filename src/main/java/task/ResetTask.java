/*
 * Queued task that clears the store's last saved params on the worker thread, so the next SaveTask
 * compares against null; target must be a store.TaskStore.
 */
package task;

public class ResetTask extends BaseTask {

    public ResetTask(TaskTarget target) {
        super(target);
    }

    @Override
    public String doInBackground(Object[] tasks) {
        ((store.TaskStore) target).lastParams = null;
        return null;
    }

}
