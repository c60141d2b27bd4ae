package com.lanvitro.noenemy.view.pullrefresh;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.ads.DisplayUtils;
import refresh.RefreshFooter;
import refresh.RefreshHeader;
import refresh.RefreshListener;

/**
 * Pull-to-refresh and pull-to-load-more around one content view (its XML child). Pulling the
 * content down at its top shows the header, pulling it up at its end shows the footer; letting go
 * past the header (footer) height starts a refresh (load), which lasts until finishRefreshing
 * (finishLoadingMore). Headers and footers get onPull while the finger drags and onRelease when it
 * lifts.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    public RefreshHeader header;
    public RefreshFooter footer;
    public RefreshListener listener;
    public View content;
    /**
     * How far the content is moved: above 0 down (header shown), below 0 up (footer shown).
     */
    public float offset;
    public boolean refreshing;
    public boolean loadingMore;
    /**
     * The finger drags the content: 1 down, -1 up, 0 not at all.
     */
    public int dragging;
    public float downY;
    public float lastY;
    public final int touchSlop;
    public ValueAnimator animator;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setHeaderView(RefreshHeader header) {
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setBottomView(RefreshFooter footer) {
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh: the header shows its finish and moves back out of sight.
     */
    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        header.onFinish();
        moveTo(0, () -> header.reset());
    }

    /**
     * Ends a load: the footer shows its finish, then moves back out of sight.
     */
    public void finishLoadingMore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        footer.onFinish(() -> moveTo(0, () -> footer.reset()));
    }

    public float headerHeight() {
        int height = header.getView().getHeight();
        return height > 0 ? height : DisplayUtils.dpToPx(60);
    }

    public float footerHeight() {
        int height = footer.getView().getHeight();
        return height > 0 ? height : DisplayUtils.dpToPx(60);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    // header above the content, footer below it, both out of sight at offset 0
    public void applyOffset() {
        content.setTranslationY(offset);
        header.getView().setTranslationY(Math.max(offset, 0) - headerHeight());
        footer.getView().setTranslationY(footerHeight() + Math.min(offset, 0));
    }

    /**
     * Which way a drag of dy would pull, 0 when the content can still scroll that way itself.
     */
    public int pullDirection(float dy) {
        if (refreshing || loadingMore) {
            return 0;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = pullDirection(ev.getY() - downY);
                if (dragging != 0) {
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    dragging = pullDirection(ev.getY() - downY);
                    lastY = ev.getY();
                    return true;
                }
                drag(ev.getY() - lastY);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    release();
                }
                dragging = 0;
                return true;
            default:
                return true;
        }
    }

    // the content follows half the finger's way, up to twice the header (footer) height
    public void drag(float dy) {
        if (dragging > 0) {
            float max = headerHeight() * 2;
            offset = Math.max(0, Math.min(max, offset + dy / 2));
            applyOffset();
            header.onPull(offset / headerHeight(), max, headerHeight());
        } else {
            float max = footerHeight() * 2;
            offset = Math.min(0, Math.max(-max, offset + dy / 2));
            applyOffset();
            footer.onPull(-offset / footerHeight(), max, footerHeight());
        }
    }

    // past the header (footer) height a refresh (load) starts, otherwise the content goes back
    public void release() {
        if (dragging > 0) {
            float fraction = offset / headerHeight();
            header.onRelease(fraction, headerHeight() * 2, headerHeight());
            if (fraction >= 1) {
                refreshing = true;
                moveTo(headerHeight(), null);
                listener.onRefreshStart(this);
            } else {
                moveTo(0, null);
            }
        } else {
            float fraction = -offset / footerHeight();
            footer.onRelease(fraction, footerHeight() * 2, footerHeight());
            if (fraction >= 1) {
                loadingMore = true;
                moveTo(-footerHeight(), null);
                listener.onLoadMore(this);
            } else {
                moveTo(0, null);
            }
        }
    }

    /**
     * Moves the content to the given offset in 200 ms, then runs end (may be null).
     */
    public void moveTo(float target, Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            applyOffset();
            if (end != null && animation.getAnimatedFraction() >= 1f) {
                end.run();
            }
        });
        animator.start();
    }
}
