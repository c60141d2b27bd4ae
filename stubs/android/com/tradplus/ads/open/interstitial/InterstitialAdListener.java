package com.tradplus.ads.open.interstitial;

/**
 * Stands in for the TradPlus SDK's interstitial callbacks. The stand-in TPInterstitial only ever
 * reports a failed load.
 */
public abstract class InterstitialAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(String error) {
    }

    public void onAdClosed() {
    }
}
