package com.lanvitro.noenemy.view.pullrefresh.Footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ads.DisplayUtils;
import refresh.FinishListener;
import refresh.RefreshFooter;

/**
 * Load-more footer: a spinner, running while the load does.
 */
public class LoadingView extends FrameLayout implements RefreshFooter {

    public final ProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
        int padding = DisplayUtils.dpToPx(12);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(INVISIBLE);
        int size = DisplayUtils.dpToPx(24);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPull(float fraction, float maxFooterHeight, float footerHeight) {
    }

    @Override
    public void onRelease(float fraction, float maxFooterHeight, float footerHeight) {
        if (fraction >= 1) {
            progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onScroll(float fraction, float maxFooterHeight) {
    }

    @Override
    public void onFinish(FinishListener consumer) {
        progressBar.setVisibility(INVISIBLE);
        consumer.onFinished();
    }

    @Override
    public void reset() {
        progressBar.setVisibility(INVISIBLE);
    }
}
