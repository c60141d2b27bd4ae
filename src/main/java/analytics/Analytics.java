/*
 * Sends analytics events through MobclickAgent, attaching a shared set of device and user
 * attributes to each event. Each report method builds a fresh map from buildCommonParams, adds up
 * to three caller key/value pairs, then posts the event with the application context held by
 * RootApp.
 */
package analytics;

import android.os.Build;

import com.umeng.analytics.MobclickAgent;
import com.lanvitro.noenemy.RootApp;

import java.util.HashMap;
import java.util.Map;

import app.ads.NetworkUtils;
import app.settings.AppSettings;
import app.settings.LocaleUtils;
import app.settings.Prefs;

public class Analytics {


    /**
     * Every call returns a new map, so callers may add to it freely. The "user_new" entry is
     * present only while the "FIRSTSTART" preference is true or absent, since its default is true.
     */
    public static Map<String, String> buildCommonParams() {
        // "M" when AppSettings.isSexMan() returns true, otherwise "F".
        String gender = AppSettings.isSexMan() ? "M" : "F";
        HashMap<String, String> appKeyValue = new HashMap<String, String>();
        if (Prefs.getInstance().preferences.getBoolean("FIRSTSTART", true)) {
            appKeyValue.put("user_new", "user_new");
        }
        appKeyValue.put("dev_id",NetworkUtils.getDeviceId());
        appKeyValue.put("user_male", gender);
        appKeyValue.put("user_lang", LocaleUtils.language);
        appKeyValue.put("dev_vn", Build.VERSION.RELEASE);
        return appKeyValue;
    }

    public static void reportEvent(String event) {
        Map<String, String> kv = buildCommonParams();
        MobclickAgent.onEvent(RootApp.context, event, kv);

    }

    public static void reportEventWithParam(String event, String key, String value) {
        Map<String, String> kv = buildCommonParams();
        // A caller key with the same name as a common key overwrites it. For example, passing
        // "dev_id" replaces the device id.
        kv.put(key, value);
        MobclickAgent.onEvent(RootApp.context, event, kv);
    }

    public static void reportEventWithTwoParams(String event, String key1, String value1, String key2, String value2) {
        Map<String, String> kv = buildCommonParams();
        kv.put(key1, value1);
        kv.put(key2, value2);
        MobclickAgent.onEvent(RootApp.context, event, kv);
    }

    public static void reportEventWithThreeParams(String event, String key1, String value1, String key2, String value2, String key3, String value3) {
        Map<String, String> kv = buildCommonParams();
        kv.put(key1, value1);
        kv.put(key2, value2);
        kv.put(key3, value3);
        MobclickAgent.onEvent(RootApp.context, event, kv);
    }




}
