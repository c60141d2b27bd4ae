package com.lanvitro.noenemy.bookcontent.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.lanvitro.noenemy.bookcontent.ContentPage;

import reader.ReadSettings;

/**
 * Turns the pages of a ContentPage. It follows the finger (onTouchEvent), runs the turn with its
 * scroller (startScroll, computeScroll) and draws each frame (draw). A finished turn that went
 * through is handed to the page loader as onPageChanged.
 */
public abstract class BaseAnimation {

    public enum Direction {
        NONE, NEXT, PREV
    }

    /**
     * Page-turn modes; the stored page mode (ReadSettings.pageMode) is the ordinal.
     */
    public enum Mode {
        COVER, SLIDE, SCROLL, NONE;

        public static Mode getPageMode(int mode) {
            Mode[] modes = values();
            return mode >= 0 && mode < modes.length ? modes[mode] : COVER;
        }
    }

    /**
     * The view the pages are drawn for (ContentPage).
     */
    public interface PageHost {
    }

    // Size of the page and of its drawn area inside the margins.
    public int width;
    public int height;
    public int viewWidth;
    public int viewHeight;
    public View view;
    public PageHost host;
    public Scroller scroller;
    public Direction direction = Direction.NONE;
    public ReadSettings settings = ReadSettings.getInstance();
    // A turn is running, frames show the pages in motion, the finger has moved past the slop.
    public boolean animating;
    public boolean moving;
    public boolean dragging;
    // Where the finger went down, the last drag step, the previous x, and the current point.
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float prevX;
    public float scrollX;
    public float scrollY;
    // The y of the point before the current one; scroll mode moves the text by the difference.
    public float touchY;
    // How far down the drawing is moved (below the status bar).
    public float translateY;
    // The turn goes forward; no page lies in the chosen direction; the turn snaps back.
    public boolean forward;
    public boolean edgeReached;
    public boolean cancelled;

    public BaseAnimation(int width, int height, int marginWidth, int marginHeight, int statusBarHeight,
                         View view, PageHost host) {
        this.width = width;
        this.height = height;
        this.viewWidth = width - marginWidth * 2;
        this.viewHeight = height - marginHeight * 2;
        this.translateY = statusBarHeight;
        this.view = view;
        this.host = host;
        this.scroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * Moves the current point; the one before is kept in prevX and touchY.
     */
    public void setPosition(float x, float y) {
        prevX = scrollX;
        touchY = scrollY;
        scrollX = x;
        scrollY = y;
    }

    /**
     * Starts a gesture at x, y and clears what the last one left.
     */
    public void setDown(float x, float y) {
        downX = x;
        downY = y;
        prevX = x;
        scrollX = x;
        scrollY = y;
        touchY = y;
        lastX = 0;
        lastY = 0;
        dragging = false;
        edgeReached = false;
        cancelled = false;
    }

    /**
     * Starts the turn; subclasses start the scroller first. A turn without a scroller (no motion)
     * ends at once.
     */
    public void startScroll() {
        animating = true;
        moving = true;
        if (scroller.isFinished()) {
            finishScroll();
        }
        view.invalidate();
    }

    /**
     * Called on every frame by the view: moves the point along the scroller and ends the turn
     * when the scroller is done (at once when none was started).
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setPosition(scroller.getCurrX(), scroller.getCurrY());
            if (scroller.isFinished()) {
                finishScroll();
            }
            view.postInvalidate();
        } else if (animating) {
            finishScroll();
            view.postInvalidate();
        }
    }

    /**
     * Ends the turn: a turn that went through becomes the loader's new page.
     */
    public void finishScroll() {
        animating = false;
        moving = false;
        if (shiftBitmaps()) {
            ((ContentPage) host).pageLoader.onPageChanged(direction);
        }
        setDirection(Direction.NONE);
    }

    /**
     * Stops a running turn at once.
     */
    public abstract void stop();

    public abstract void draw(Canvas canvas);

    public abstract void onTouchEvent(MotionEvent event);

    /**
     * Moves the page bitmaps one place for a finished turn; false when no turn happened.
     */
    public abstract boolean shiftBitmaps();

    /**
     * The bitmap of the previous (dir < 0), current (0) or next (dir > 0) page.
     */
    public abstract Bitmap getBitmap(int dir);
}
