package app.ads;

import android.app.Activity;

import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.wudiread.xssuper.R;

import app.settings.AppSettings;
import app.settings.Prefs;

/**
 * The app's full-screen ads (TradPlus interstitials): one is loaded ahead and shown at most once a
 * minute, the time of the last one kept in CHAPINGTIME.
 */
public class AdManager {
    /** Set while the app is in the background, so the next return may show the splash ad. */
    public static boolean active;
    /** Least time between two interstitials, as AppLifecycleCallbacks also waits. */
    private static final long INTERVAL = 60000L;

    private static final AdManager instance = new AdManager();

    public TPInterstitial interstitial;
    public boolean loading;
    /** Show the interstitial as soon as it has loaded; cleared when the app goes to the background. */
    public boolean showAfterLoad;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Loads an interstitial unless one is loading; a ready one is kept (and shown if show is set).
     */
    public void loadInterstitial(final Activity activity, boolean show, final String scene) {
        showAfterLoad = show;
        if (loading) {
            return;
        }
        if (interstitial != null && interstitial.isReady()) {
            if (show) {
                showInsert(activity, scene);
            }
            return;
        }
        loading = true;
        interstitial = new TPInterstitial(activity, activity.getString(R.string.appinsert));
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
                if (showAfterLoad && !activity.isFinishing()) {
                    showAfterLoad = false;
                    showInsert(activity, scene);
                }
            }

            @Override
            public void onAdFailed(String error) {
                loading = false;
                interstitial = null;
            }

            @Override
            public void onAdClosed() {
                interstitial = null;
            }
        });
        interstitial.loadAd();
    }

    /**
     * Shows the interstitial when a minute has passed since the last one; one not ready yet is
     * loaded and shown when it arrives.
     */
    public void showInsert(Activity activity, String scene) {
        long lastShown = Prefs.getInstance().preferences.getLong("CHAPINGTIME", 0L);
        if (System.currentTimeMillis() - lastShown < INTERVAL) {
            return;
        }
        if (interstitial != null && interstitial.isReady()) {
            AppSettings.setChapingTime(System.currentTimeMillis());
            interstitial.showAd(activity, scene);
        } else {
            loadInterstitial(activity, true, scene);
        }
    }
}
