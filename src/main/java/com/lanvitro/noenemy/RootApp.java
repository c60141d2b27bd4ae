package com.lanvitro.noenemy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tradplus.ads.open.TradPlusSdk;
import com.wudiread.xssuper.R;

import java.util.HashMap;
import java.util.Map;

import app.launch.AppLifecycleCallbacks;
import app.launch.SdkInitListener;
import app.settings.LocaleUtils;
import app.settings.Prefs;

/**
 * The application. Holds the process-wide context that the static helpers read at class load, so
 * it is set before anything else runs.
 */
public class RootApp extends Application {
    public static Context context;
    public static RootApp instance;
    public Map<Activity, Long> activities = new HashMap<>();
    public int activityCount;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The saved script choice (simplified "zh_cn" or traditional "zh_tw") is applied before
        // any screen or request reads LocaleUtils.language.
        String language = Prefs.getInstance().preferences.getString("YUYAN", null);
        if (language != null) {
            LocaleUtils.setLanguage(this, language);
        }
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
        // The ad SDK is ready before the splash asks AdManager for an interstitial.
        TradPlusSdk.setTradPlusInitListener(new SdkInitListener(this));
        TradPlusSdk.initSdk(this, getString(R.string.tradplusid));
    }

    public static String getResString(int id) {
        return context.getString(id);
    }
}
