package com.tradplus.ads.open.banner;

/**
 * Stands in for the TradPlus SDK's banner callbacks. The stand-in TPBanner only ever reports a
 * failed load.
 */
public abstract class BannerAdListener {
    public void onAdLoaded() {
    }

    public void onAdLoadFailed(String error) {
    }
}
