package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stands in for UMeng's analytics agent (the served com.umeng.umsdk:common does not load under
 * Robolectric, and it would report to UMeng's hosts). An event is written to the log with its
 * parameters instead of being sent anywhere.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, eventId + " " + params);
    }
}
