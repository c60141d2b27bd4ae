package com.lanvitro.noenemy.ui.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanvitro.noenemy.base.BaseActivity;
import com.wudiread.xssuper.R;

import config.ApiConfig;
import mvp.BasePresenter;

/**
 * A web page (such as the privacy policy) in a WebView under its title.
 */
public class WebActivity extends BaseActivity<BasePresenter> {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.webTitle)).setText(getIntent().getStringExtra("TITLE"));
        WebView webView = findViewById(R.id.webView);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiConfig.resolve(getIntent().getStringExtra("URL")));
    }
}
