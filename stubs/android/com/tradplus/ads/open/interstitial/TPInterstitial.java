package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the TradPlus SDK's full-screen ad, which is not available here. There is no ad
 * service: a load always fails (reported on the main thread, as the SDK does), so the ad is never
 * ready and showing it does nothing.
 */
public class TPInterstitial {
    public final String adUnitId;
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdFailed("no ad for " + adUnitId));
        }
    }

    public boolean isReady() {
        return false;
    }

    /** Shows the loaded ad; none is ever loaded, so nothing happens. */
    public void showAd(Activity activity, String sceneId) {
    }
}
