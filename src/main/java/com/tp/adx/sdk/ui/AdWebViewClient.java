/*
 * Tracks pending page loads for a ScalableWebView. It tells the host's load listener about the
 * first completed load and about every link click, and it reapplies the host's scaling script
 * after each finished page.
 */
package com.tp.adx.sdk.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {

    public final ScalableWebView host;

    public AdWebViewClient(ScalableWebView provider) {
        host = provider;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Math.max keeps a count already raised by shouldOverrideUrlLoading instead of adding to
        // it; from 0 it becomes 1.
        loadingCount = Math.max(loadingCount, 1);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        --loadingCount;
        if (0 == loadingCount) {
            // The load listener is notified only for the first completed load
            if (host.pageLoaded) {
                return;
            }
            host.pageLoaded = true;
            if (null != host.loadListener) {
                host.loadListener.onLoaded();
            }
        }
        // Runs after every finished page, including later loads and ones that leave the count
        // above zero.
        host.setWebViewScaleJS();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ++loadingCount;
        if (null != host.loadListener) {
            host.loadListener.onUrlClicked(url);
        }
        // Returning true stops the WebView from navigating, so the click is only reported to the
        // listener, yet the pending count still rises.
        return true;
    }

    public int loadingCount = 0;
}
