/*
 * Drives horizontal page turns that work on three prerendered page bitmaps: slot 0 holds the
 * previous page, slot 1 the current page and slot 2 the next page. Touch events pick the direction
 * on the first drag step, or from which half of the screen a tap lands on. They ask the host
 * whether such a page exists, and they track whether the turn is being cancelled; release then
 * starts the subclass's scroll. Stopping a running scroll rotates the slots and tells the page
 * loader of the change. Drawing hands over to the subclass's drawPage only while the finger is
 * moving and no edge was hit.
 */
package com.lanvitro.noenemy.bookcontent.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lanvitro.noenemy.bookcontent.ContentPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BitmapPageAnimation extends BaseAnimation {

    /**
     * The constructor creates three slots, and getBitmap and shiftBitmaps index them as 0, 1 and
     * 2.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public BitmapPageAnimation(int width, int height, View view, PageHost pageHost) {
        super(width, height, 0, 0, 0, view, pageHost);
        for (int i = 0; i < 3; i++) {
            bitmaps.add(Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888));
        }
    }

    @Override
    public void stop() {
        // Acts only while a scroll is running, so the turn is committed once; the abort moves the
        // scroller to its end, whose coordinates become the new position.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            // The loader is told only when the slots really rotated, which keeps it in step with
            // the bitmaps; a cancelled or direction-less turn changes neither.
            if (shiftBitmaps()) {
                ((ContentPage) host).pageLoader.onPageChanged(direction);
                setDirection(Direction.NONE);
            }
            animating = false;
            moving = false;
            setPosition(scroller.getFinalX(), scroller.getFinalY());
            view.invalidate();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Each new event first finishes any turn still animating, so the slots are rotated before
        // a fresh drag reads them.
        stop();

        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int x = (int) event.getX();
        int y = (int) event.getY();

        setPosition(x, y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //判断是否移动了
                if (!dragging) {
                    dragging = Math.abs(downX - x) > slop
                            || Math.abs(downY - y) > slop;
                }
                if (dragging) {
                    // lastX and lastY both zero marks the first drag step, where the direction
                    // comes from the sign of x - downX; e.g. downX 500 and x 520 gives PREV.
                    if (lastX == 0 && lastY == 0) {
                        if ((x - downX) > 0) { // 向右滑动：上一页
                            forward = false;
                            boolean hasPrev = ((ContentPage) host).hasPrevPage();
                            setDirection(Direction.PREV);
                            if (!hasPrev) {
                                // With no previous page, edgeReached stops drawing the turn and
                                // skips startScroll on release.
                                edgeReached = true;
                                return;
                            }
                        } else { // 向左滑动：下一页
                            //切换到下一章时暂停事件处理
                            if (edgeReached) return;
                            forward = true;
                            boolean hasNext = ((ContentPage) host).hasNextPage(0, true);
                            setDirection(Direction.NEXT);
                            if (!hasNext) {
                                // With no next page the same flag is set, and later leftward steps
                                // return at once.
                                edgeReached = true;
                                return;
                            }
                        }
                    } else {
                        // On later steps the turn is marked cancelled when the last step went
                        // against its direction, e.g. x growing since the previous sample during
                        // NEXT.
                        cancelled = forward ? x - lastX > 0 : x - lastX < 0;
                    }
                    lastX = x;
                    lastY = y;
                    moving = true;
                    view.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                if (!dragging) {
                    if (!settings.clickTurnPage) return;
                    // A tap on the right half, or any tap with clickAllNext set, turns forward; a
                    // tap toward a page that does not exist does nothing.
                    forward = x > viewWidth / 2 || settings.clickAllNext;
                    if (forward) {
                        if (((ContentPage) host).hasNextPage(0, true)) {
                            setDirection(Direction.NEXT);
                        } else {
                            return;
                        }
                    } else {
                        if (((ContentPage) host).hasPrevPage()) {
                            setDirection(Direction.PREV);
                        } else {
                            return;
                        }
                    }
                } else {
                    // A drag whose horizontal travel from the down point is under three touch
                    // slops also cancels, e.g. a slop of 8 and a travel of 20 px.
                    cancelled = Math.abs(prevX - downX) < 3 * slop || cancelled;
                }
                if (!edgeReached)
                    startScroll();
                view.invalidate();
                break;
        }
    }

    @Override
    public boolean shiftBitmaps() {
        if (cancelled) return false;
        // NEXT turns [prev, cur, next] into [cur, next, prev], so the old previous bitmap becomes
        // the next slot to be redrawn; PREV gives [next, prev, cur].
        switch (direction) {
            case NEXT:
                Collections.swap(bitmaps, 0, 1);
                Collections.swap(bitmaps, 1, 2);
                return true;
            case PREV:
                Collections.swap(bitmaps, 1, 2);
                Collections.swap(bitmaps, 0, 1);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (moving && !edgeReached) {
            drawPage(canvas);
        } else {
            // getBitmap(0) returns slot 1, the current page.
            Bitmap content = getBitmap(0);
            canvas.drawBitmap(content, 0, 0, null);
            // Drawing the resting page sets cancelled, so shiftBitmaps leaves the slots alone
            // while it stays set.
            cancelled = true;
        }
    }

    @Override
    public Bitmap getBitmap(int dir) {
        // A negative dir maps to the previous slot, a positive dir to the next slot, and zero to
        // the current slot.
        if (dir < 0) {
            return bitmaps.get(0);
        } else if (dir > 0) {
            return bitmaps.get(2);
        }
        return bitmaps.get(1);
    }

    public abstract void drawPage(Canvas canvas);
}
