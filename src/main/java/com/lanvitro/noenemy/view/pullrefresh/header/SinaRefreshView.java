package com.lanvitro.noenemy.view.pullrefresh.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wudiread.xssuper.R;

import app.ads.DisplayUtils;
import refresh.RefreshHeader;

/**
 * Refresh header: a line of text that says what letting go will do, with a spinner while the
 * refresh runs.
 */
public class SinaRefreshView extends LinearLayout implements RefreshHeader {

    public final ProgressBar progressBar;
    public final TextView textView;

    public SinaRefreshView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(16);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        int size = DisplayUtils.dpToPx(20);
        LayoutParams params = new LayoutParams(size, size);
        params.rightMargin = DisplayUtils.dpToPx(8);
        addView(progressBar, params);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(context, R.color.none999999));
        textView.setText(R.string.refresh_pull);
        addView(textView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPull(float fraction, float maxHeight, float headerHeight) {
        textView.setText(fraction >= 1 ? R.string.refresh_release : R.string.refresh_pull);
    }

    @Override
    public void onRelease(float fraction, float maxHeight, float headerHeight) {
        if (fraction >= 1) {
            progressBar.setVisibility(VISIBLE);
            textView.setText(R.string.refresh_doing);
        }
    }

    @Override
    public void onScroll(float scrollY, float maxHeight) {
    }

    @Override
    public void onFinish() {
        progressBar.setVisibility(GONE);
        textView.setText(R.string.refresh_done);
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText(R.string.refresh_pull);
    }
}
