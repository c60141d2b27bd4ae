/*
 * Queued task that publishes its params as an event to each registered ad session whose id is
 * among its tags, on every run, with no comparison to earlier params.
 */
package task;

import java.util.HashSet;

import org.json.JSONObject;

import ad.viewability.AdSessionRegistry;
import app.adsession.NativeAdSession;

public class NotifyTask extends ParamTask {

    public NotifyTask(TaskTarget token, HashSet<String> tags, JSONObject params, long timestamp) {
        super(token, tags, params, timestamp);
    }

    @Override
    public String doInBackground(Object[] tasks) {
        // Only the JSON serialisation happens off the main thread.
        return params.toString();
    }

    @Override
    public void onPostExecute(String result) {
        AdSessionRegistry registry = AdSessionRegistry.INSTANCE;
        if (registry != null) {
            for (NativeAdSession session : registry.getSessions()) {
                if (tags.contains(session.sessionId)) {
                    session.publisher.publishEvent(result, timestamp);
                }
            }
        }

        // Called last, so the next queued task starts only after publishing.
        super.onPostExecute(result);
    }

}
