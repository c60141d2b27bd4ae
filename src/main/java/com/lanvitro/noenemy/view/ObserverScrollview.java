/*
 * Scroll view that, on each scroll change, passes its vertical offset divided by the pixel size of
 * 64dp to its listener, which it casts to PresentActivity.
 */
package com.lanvitro.noenemy.view;

import listener.ScrollListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.ads.DisplayUtils;

import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;

public class ObserverScrollview extends ScrollView {

    public ScrollListener scrollListener;

    public ObserverScrollview(Context context) {
        super(context);
    }

    public ObserverScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 设置滚动接口
     */
    public void setScrollListener(ScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The listener is expected to be the book detail screen; it gets the scroll offset relative to 64dp.
            PresentActivity activity = (PresentActivity) scrollListener;
            // If 64dp is 128 pixels, a top offset of 64 gives 0.5 and 256 gives 2.0, because the
            // value is not clamped.
            activity.onScrollProgress((float) t / DisplayUtils.dpToPx(64));
        }
    }

}
