package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for the TradPlus ad SDK's entry point, which is not available here. Initialising it
 * tells the listener on the main thread that the SDK is ready; the ad classes
 * beside it serve no ads.
 */
public class TradPlusSdk {
    private static TradPlusInitListener initListener;

    /** Told once initSdk has run. */
    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String id) {
        final TradPlusInitListener listener = initListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
        }
    }
}
