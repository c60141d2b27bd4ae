/*
 * Keeps app.activityCount in step with started and stopped activities, and treats a change to or
 * from zero as a foreground or background change. Stopping the last activity sets
 * AdManager.active, so the next first start may load an interstitial and launch SplashActivity.
 * Any activity creation clears that flag, so the splash path runs only on a return that creates no
 * new activity.
 */
package app.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.ui.activity.SplashActivity;

import app.ads.AdManager;
import app.settings.AppSettings;
import app.settings.Prefs;

/**
 * Counts the started activities and shows an interstitial when the application returns from the background.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    // Application instance
    public final RootApp app;

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activities are only removed here; this class never adds them to the map.
        if (app.activities.containsKey(activity)) {
            app.activities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        int count = app.activityCount;
        // Pre-increment then store, so count holds the new total; 1 means the first started
        // activity after none.
        app.activityCount = ++count;

        // Back from the background: show the splash screen if an interstitial is ready and a minute has passed since CHAPINGTIME
        if (count == 1 && AdManager.active) {
            AdManager adManager = AdManager.getInstance();
            long lastShown = Prefs.getInstance().preferences.getLong("CHAPINGTIME", 0L);
            long elapsed = System.currentTimeMillis() - lastShown;
            // A negative gap means the stored time is in the future, such as after the clock moved
            // back. It is reset to now, but this start still fails the 60000 ms check.
            if (elapsed < 0L) {
                AppSettings.setChapingTime(System.currentTimeMillis());
            }
            // Starts a load when none is held or in progress, so a later return can find one
            // ready.
            if (adManager.interstitial == null && !adManager.loading) {
                adManager.loadInterstitial(activity, false, "");
            }
            TPInterstitial interstitial = adManager.interstitial;
            // Example: a gap of 30000 ms fails, while 60000 ms or more with a ready interstitial
            // launches SplashActivity.
            if (elapsed >= 60000L && interstitial != null && interstitial.isReady()) {
                activity.startActivity(new Intent(activity, SplashActivity.class));
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int count = app.activityCount;
        app.activityCount = --count;

        // Zero started activities means the app went to the background. This makes the next return
        // eligible and clears showAfterLoad.
        if (count == 0) {
            AdManager.active = true;
            AdManager.getInstance().showAfterLoad = false;
        }
    }

    // Constructor
    public AppLifecycleCallbacks(RootApp rootApp) {
        app = rootApp;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AdManager.active = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
