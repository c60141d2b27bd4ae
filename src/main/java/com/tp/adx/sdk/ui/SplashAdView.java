/*
 * Holds the views and state of a splash ad: a container, an image, an optional media or web view
 * and a countdown label. tick shows the remaining seconds and posts countdownTask to the task
 * manager's thread handler one second later. That task decrements the count and, on the main
 * thread, either ticks again or closes the ad at zero. close and notifyClosed set the closed flag,
 * which stops the countdown. When a listener is set, they also send the close event and call
 * onAdClosed through the InnerSplashMgr adapter. addWebView adds the web view and turns its link
 * clicks into click events.
 */
package com.tp.adx.sdk.ui;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.vast.VastManager;

import cache.AdCacheManager;

import ads.AdReporter;

import java.util.ArrayList;

public class SplashAdView {

    public ArrayList<View> views = new ArrayList<>();
    public LinearLayout container;
    public ImageView adImage;
    public Bitmap bitmap;

    /**
     * Checked at the start of each countdown step; once true, the step returns and the countdown
     * stops posting.
     */
    public boolean closed;

    /**
     * Must be an InnerSplashMgr.SplashCallbackAdapter, because close, notifyClosed and the click
     * handler cast it to reach the manager.
     */
    public SplashCloseListener listener;

    public ImageView logoView = null;

    /**
     * Declares no methods and only serves as the type of listener.
     */
    public interface SplashCloseListener {

    }

    public String tag = "";

    /**
     * Seconds remaining, shown as the label text with an "s" suffix.
     */
    public int countdown = 5;

    public TextView countdownText;

    public TPInnerMediaView mediaView;

    public AdWebView webView;

    public ImageView imageView;

    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (closed) {
                return;
            }
            // The decrement runs on the handler thread, while the label update and the next
            // decision run on the main thread.
            countdown--;
            InnerTaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    countdownText.setText(countdown + "s");
                    // Example: starting at 5, the steps one to five seconds after the first tick
                    // bring the count to 4, 3, 2, 1, 0. The fifth step shows "0s" and closes
                    // instead of ticking.
                    if (countdown > 0) {
                        tick();
                    } else {
                        close();
                    }
                }
            });
        }
    };

    public final void tick() {
        InnerTaskManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                countdownText.setText(countdown + "s");
            }
        });
        // Each tick schedules exactly one step, and that step ticks again while the count is
        // positive, forming the one-second loop.
        InnerTaskManager.getInstance().getThreadHandler().postDelayed(countdownTask, 1000);
    }

    public void close() {
        // Set first so that a pending countdown step returns without acting.
        closed = true;
        if (null != listener) {
            InnerSplashMgr.SplashCallbackAdapter splashCallbackAdapter = ((InnerSplashMgr.SplashCallbackAdapter) listener);
            // The close event goes out before the publisher's onAdClosed callback.
            splashCallbackAdapter.splashMgr.eventMessage.sendCloseAd(0, 0);
            TPInnerAdListener splashAdListener = splashCallbackAdapter.splashMgr.adListener;
            if (splashAdListener != null) {
                splashAdListener.onAdClosed();
            }
        }
    }

    /**
     * Sends the same close event and callback as close(), and like it stops a running countdown
     * so that it does not close the ad a second time.
     */
    public void notifyClosed() {
        closed = true;
        if (null != listener) {
            InnerSplashMgr.SplashCallbackAdapter splashCallbackAdapter = ((InnerSplashMgr.SplashCallbackAdapter) listener);
            splashCallbackAdapter.splashMgr.eventMessage.sendCloseAd(0, 0);
            TPInnerAdListener splashAdListener = splashCallbackAdapter.splashMgr.adListener;
            if (splashAdListener != null) {
                splashAdListener.onAdClosed();
            }
        }
    }

    public final void addWebView() {
        // Width wraps the content and height fills the parent, with the view centred.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;

        container.addView(webView, layoutParams);
        // Only onUrlClicked acts; the load, JS status, failure and close callbacks do nothing
        // here.
        webView.setLoadListener(new AdWebView.LoadListener() {
            @Override
            public void onLoaded() {

            }

            @Override
            public void onJsStatus(boolean jsValid) {

            }

            @Override
            public void onUrlClicked(String url) {
                // Without a listener the click is ignored entirely.
                if (listener != null) {
                    InnerSplashMgr.SplashCallbackAdapter splashCallbackAdapter = ((InnerSplashMgr.SplashCallbackAdapter) listener);
                    InnerSendEventMessage message = splashCallbackAdapter.splashMgr.eventMessage;
                    if (message != null) {
                        message.sendClickAdStart();
                    }
                    TPInnerAdListener splashAdListener = splashCallbackAdapter.splashMgr.adListener;
                    if (splashAdListener != null) {
                        splashAdListener.onAdClicked();
                    }
                    SplashAdView splashAdView = splashCallbackAdapter.splashMgr.splashAdView;
                    if (splashAdView != null) {
                        // Closes the manager's splash view, sending its close event, before the
                        // click is recorded and reported.
                        splashAdView.notifyClosed();
                    }
                    // The click is first marked in the ad cache for this ad info, then handed to
                    // AdReporter with the VAST media URL of the same ad.
                    AdCacheManager.getInstance().markClicked(splashCallbackAdapter.splashMgr.getAdInfo());
                    AdReporter.handleClick(splashCallbackAdapter.splashMgr.context, splashCallbackAdapter.splashMgr.eventMessage, VastManager.getVastNetworkMediaUrl(splashCallbackAdapter.splashMgr.getAdInfo()));
                    InnerSendEventMessage endMessage = splashCallbackAdapter.splashMgr.eventMessage;
                    if (endMessage != null) {
                        // The end event with argument 1 follows the handling, pairing with the
                        // start event sent above.
                        endMessage.sendClickAdEnd(1);
                    }
                }
            }

            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onClosed() {

            }
        });
    }
}
