package com.lanvitro.noenemy.bookcontent;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanvitro.noenemy.bookcontent.anim.BaseAnimation;
import com.lanvitro.noenemy.bookcontent.anim.CoverAnimation;
import com.lanvitro.noenemy.bookcontent.anim.ScrollAnimation;
import com.lanvitro.noenemy.bookcontent.anim.SlideAnimation;

import m2.TouchListener;

/**
 * The reading page. Its page loader draws the pages; its page animation (pageAnim, chosen by the
 * page mode) follows the finger and turns them. A tap in the middle third is passed to the touch
 * listener instead.
 */
public class ContentPage extends View implements BaseAnimation.PageHost {
    public PageLoader.ReaderCallback callback;
    // Height of the status bar, kept free above the page's header line.
    public int topPadding;
    public PageLoader pageLoader;
    // A place to open before the loader has read the book's own.
    public int pendingChapter;
    public int pendingPage;
    public BaseAnimation pageAnim;
    // The view has its size, so pages can be laid out.
    public boolean prepared;
    public TouchListener touchListener;
    private int startX;
    private int startY;
    private boolean moved;
    private boolean canTouch = true;

    public ContentPage(Context context) {
        this(context, null);
    }

    public ContentPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepared = true;
        if (pageLoader != null) {
            pageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (pageAnim != null) {
            pageAnim.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (pageAnim != null) {
            pageAnim.computeScroll();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (pageAnim == null) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                moved = false;
                canTouch = touchListener == null || touchListener.onTouch();
                pageAnim.onTouchEvent(event);
                pageAnim.setDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canTouch) {
                    return true;
                }
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!moved) {
                    moved = Math.abs(startX - x) > slop || Math.abs(startY - y) > slop;
                }
                if (moved) {
                    pageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!canTouch) {
                    return true;
                }
                if (!moved && x > getWidth() / 3 && x < getWidth() * 2 / 3
                        && y > getHeight() / 3 && y < getHeight() * 2 / 3) {
                    if (touchListener != null) {
                        touchListener.center();
                    }
                    return true;
                }
                pageAnim.onTouchEvent(event);
                break;
        }
        return true;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Sets up the animation of a page mode for a w by h page. Cover and none move the turned page
     * over the one beneath; slide moves both pages; scroll moves the text continuously.
     */
    public void setPageMode(BaseAnimation.Mode mode, int w, int h) {
        if (w <= 0 || h <= 0 || pageLoader == null) {
            return;
        }
        switch (mode) {
            case SLIDE:
                pageAnim = new SlideAnimation(w, h, this, this);
                break;
            case SCROLL:
                pageAnim = new ScrollAnimation(w, pageLoader.marginHeight + pageLoader.visibleHeight, 0, 0,
                        topPadding, this, this);
                break;
            default:
                pageAnim = new CoverAnimation(w, h, this, this);
                break;
        }
    }

    /**
     * Turns one page without a gesture (volume keys, the "go on" link).
     */
    public void turnPage(BaseAnimation.Direction direction) {
        if (pageAnim == null || pageLoader == null) {
            return;
        }
        if (pageAnim instanceof ScrollAnimation) {
            ((ScrollAnimation) pageAnim).animateTurn(direction);
            return;
        }
        pageAnim.stop();
        float x = direction == BaseAnimation.Direction.NEXT ? getWidth() : 0;
        pageAnim.setDown(x, getHeight());
        pageAnim.setPosition(x, getHeight());
        boolean has = direction == BaseAnimation.Direction.NEXT ? hasNextPage(0, true) : hasPrevPage();
        pageAnim.setDirection(direction);
        if (!has) {
            return;
        }
        pageAnim.forward = direction == BaseAnimation.Direction.NEXT;
        pageAnim.startScroll();
        postInvalidate();
    }

    /**
     * Draws the previous (-1), current (0) or next (1) page into its bitmap and shows it. In
     * scroll mode the animation draws the text itself, so only a redraw is asked for.
     */
    public void drawPage(int dir) {
        if (pageAnim == null || pageLoader == null) {
            return;
        }
        if (!(pageAnim instanceof ScrollAnimation)) {
            pageLoader.drawPage(pageAnim.getBitmap(dir), dir);
        }
        invalidate();
    }

    /**
     * Whether a page comes before the current one; if so it is drawn, ready for the turn.
     */
    public boolean hasPrevPage() {
        if (pageLoader == null || !pageLoader.prev()) {
            return false;
        }
        drawPage(-1);
        return true;
    }

    /**
     * Whether a page comes after the current one (offset pages on); if so it is drawn, ready for
     * the turn. The page animations always ask with draw.
     */
    public boolean hasNextPage(int offset, boolean draw) {
        if (pageLoader == null || !pageLoader.next()) {
            return false;
        }
        drawPage(1 + offset);
        return true;
    }

    /**
     * The theme changed: the page is drawn in its new colours.
     */
    public void refreshBackground() {
        if (pageLoader != null) {
            pageLoader.redrawPage();
        }
    }
}
