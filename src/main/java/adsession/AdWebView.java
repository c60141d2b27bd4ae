package adsession;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.iab.omid.library.tradplus.publisher.AdSessionStatePublisher;

/**
 * 用于 WebView 的 AdSession 状态发布器，需开启 JavaScript 权限
 */
public class AdWebView extends AdSessionStatePublisher {


    /**
     * 创建一个 WebView 的 AdSession 实例
     *
     * @param webView       {@link WebView}
     */
    @SuppressLint("SetJavaScriptEnabled")
    public AdWebView(String omidJsServiceUrl, WebView webView) {
        // When the view is missing or JavaScript is already on, the settings are left untouched; a
        // null view is still passed on below.
        super(omidJsServiceUrl);
        if (null != webView && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        c(webView);
    }
}
