package com.tradplus.ads.open.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stands in for the TradPlus SDK's banner view, which is not available here. There is no ad
 * service: the view stays empty and a load is reported as failed on the main thread.
 */
public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        final BannerAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onAdLoadFailed("no ad for " + adUnitId));
        }
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}
