/*
 * Full-screen activity that shows an ad landing page in a WebView. onCreate reads the URL, request
 * id, pid and payload from the launching intent, configures the WebView and starts the load. It
 * then installs a client that counts pending loads. The first time that count reaches zero, it
 * sends an open-ad event, once and only if both request id and pid were supplied. Back presses
 * walk the WebView history before finishing.
 */
package com.tp.adx.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tp.adx.sdk.bean.TPPayloadInfo;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.adx.sdk.util.ResourceUtils;

import java.lang.reflect.Method;

public class InnerWebViewActivity extends Activity {

    /**
     * Payload read from the intent in onCreate and sent with the open-ad event; null if absent or
     * if reading the extras threw before it.
     */
    public TPPayloadInfo payload;


    @Override
    public void onBackPressed() {
        InnerLog.v("onBackPressed");
        // The id is looked up by resource name in the layout set in onCreate.
        WebView webView = findViewById(ResourceUtils.getViewIdByName(this, "tp_inner_activity_webview"));
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Window features must be requested before setContentView, which is why the layout is set
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtils.getLayoutIdByName(this, "tp_activity_inner_web_view"));
        String url = null;
        String requestId = null;
        String pid = null;
        Intent intent = getIntent();
        // If reading an extra throws, such as a failed cast of the serialized payload, values read
        // before it stay set and later ones remain null.
        try {
            if (intent != null) {
                url = intent.getStringExtra("inner_adx_url");
                requestId = intent.getStringExtra("inner_adx_request_id");
                pid = intent.getStringExtra("inner_adx_pid");
                payload = (TPPayloadInfo) intent.getSerializableExtra("inner_adx_tp");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InnerLog.v("onCreate url:" + url + " requestId:" + requestId + " pid:" + pid);
        if (url == null) {
            finish();
        }
        WebView webView = findViewById(ResourceUtils.getViewIdByName(this, "tp_inner_activity_webview"));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The app-cache setters are called only on API levels below 33.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            settings.setAppCacheEnabled(true);
            // Cache limit of 1024 * 1024 bytes, that is 1 MiB, stored under the app's cache
            // directory.
            settings.setAppCacheMaxSize(1024 * 1024);
            settings.setAppCachePath(getCacheDir().getAbsolutePath());
        }
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Detaches these interface names so page scripts find no object bound under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        settings.setMediaPlaybackRequiresUserGesture(false);
        // A Throwable from these setters is printed rather than stopping the rest of the setup.
        try {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Calls setDisplayZoomControls(false) through reflection, which hides the on-screen
            // zoom buttons when the call succeeds.
            Method method = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", boolean.class);
            method.setAccessible(true);
            method.invoke(settings, false);
        } catch (Exception exception) {
            // Zoom controls stay as they are if the call fails
        }
        webView.loadUrl(url);
        // Local copies that the anonymous client below can capture.
        String finalRequestId = requestId;
        String finalPid = pid;
        webView.setWebViewClient(new WebViewClient() {
            // Pending page loads; the open event is sent once when this drops to zero
            public int loadingCount = 0;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Same clamp as AdWebViewClient: a count already raised by a followed link is not
                // raised again.
                loadingCount = Math.max(loadingCount, 1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                --loadingCount;
                if (0 == loadingCount) {
                    if (openAdSent) {
                        return;
                    }
                    openAdSent = true;

                    // openAdSent is already true here, so without both ids no later load sends the
                    // event either.
                    if (finalRequestId != null && finalPid != null) {
                        InnerSendEventMessage.sendOpenAd(getApplicationContext(), finalRequestId, finalPid, 1, payload);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ++loadingCount;
                // Counts the navigation, then uses the default decision, which returns false and
                // lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * Set by the first load that brings the count to zero and never reset.
     */
    public boolean openAdSent = false;
}
