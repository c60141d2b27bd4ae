package analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an event with its own parameters, on top of the common ones Analytics adds.
 */
public class EventSender {
    public static final EventSender INSTANCE = new EventSender();

    public void logEvent(Context context, String event, Map<String, String> params) {
        Map<String, String> kv = new HashMap<>(Analytics.buildCommonParams());
        kv.putAll(params);
        MobclickAgent.onEvent(context, event, kv);
    }
}
