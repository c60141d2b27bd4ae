/*
 * Adds the data shared by the save and notify tasks: target session ids, a JSON payload and a
 * timestamp.
 */
package task;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class ParamTask extends BaseTask {

    public final HashSet<String> tags;
    public final JSONObject params;
    public final long timestamp;

    public ParamTask(TaskTarget token, HashSet<String> tags, JSONObject params, long timestamp) {
        super(token);
        // The tag set is copied, so later changes to the caller's set do not alter which sessions
        // are reached; params is kept by reference.
        this.tags = new HashSet<>(tags);
        this.params = params;
        this.timestamp = timestamp;
    }
}
