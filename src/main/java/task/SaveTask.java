/*
 * Keeps the latest params in a TaskStore and publishes them as state to the tagged ad sessions
 * only when they differ from the previous ones. The comparison and store happen in doInBackground;
 * the publish happens in onPostExecute, which then lets the queue move on.
 */
package task;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

import app.omid.status.JsonCompare;
import ad.viewability.AdSessionRegistry;
import app.adsession.NativeAdSession;
import store.TaskStore;

/**
 * 记录最新参数，参数有变化时通知相关会话
 */
public class SaveTask extends ParamTask {

    public SaveTask(TaskTarget token, HashSet<String> tags, JSONObject params, long timestamp) {
        super(token, tags, params, timestamp);
    }

    // 背景线程
    @Override
    public String doInBackground(Object[] tasks) {
        // When JsonCompare.isSame reports the params unchanged, null is returned and nothing is
        // published; otherwise they become the new baseline. Two saves with equal JSON therefore
        // publish once.
        if (JsonCompare.isSame(params, ((TaskStore) target).lastParams)) {
            return null;
        }
        ((TaskStore) target).lastParams = params;
        return params.toString();
    }

    // 回到主线程
    @Override
    public void onPostExecute(String result) {
        // The null from an unchanged save stops here, but the queue still advances through super
        // below.
        if (!TextUtils.isEmpty(result)) {
            AdSessionRegistry registry = AdSessionRegistry.INSTANCE;
            if (registry != null) {
                for (NativeAdSession session : registry.getSessions()) {
                    if (tags.contains(session.sessionId)) {
                        session.publisher.publishState(result, timestamp);
                    }
                }
            }
        }

        super.onPostExecute(result);
    }

}
