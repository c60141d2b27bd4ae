/*
 * Slides pages horizontally: while a finger drags, the current page and its neighbour are copied
 * side by side, so the incoming page pushes the current one out. On release, the scroller carries
 * the slide to the end, or back to the start when the turn is cancelled, in up to 300 ms for a
 * full width.
 */
package com.lanvitro.noenemy.bookcontent.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class SlideAnimation extends BitmapPageAnimation {
    /**
     * Field initialisers run after the superclass constructor, so width and height are already
     * set; drawPage changes only the left or right edges of these rectangles.
     */
    public Rect topRect = new Rect(0, 0, width, height);
    public Rect bottomRect = new Rect(0, 0, width, height);
    public Rect topSourceRect = new Rect(0, 0, width, height);
    public Rect bottomSourceRect = new Rect(0, 0, width, height);

    public SlideAnimation(int width, int height, View view, PageHost pageHost) {
        super(width, height, view, pageHost);
    }

    @Override
    public void startScroll() {
        int dx;
        if (direction == Direction.NEXT) {
            if (cancelled) {
                // A cancelled NEXT slides back until the visible part of the current page is the
                // full width again.
                dx = (int) (viewWidth - downX + scrollX);
                if (dx > viewWidth) dx = viewWidth;
                dx = viewWidth - dx;
            } else {
                // e.g. width 1000, downX 800 and scrollX 500 leave 700 px visible, giving dx -700
                // and a duration of 210 ms.
                dx = -(int) (viewWidth - downX + scrollX);
            }
        } else {
            if (cancelled) {
                dx = -Math.abs((int) (scrollX - downX));
            } else {
                dx = (int) (viewWidth - (scrollX - downX));
            }
        }
        int duration = Math.abs(dx) * 300 / viewWidth;
        scroller.startScroll((int) scrollX, 0, dx, 0, duration);
        super.startScroll();
    }

    @Override
    public void drawPage(Canvas canvas) {
        Bitmap bt;
        if (direction == Direction.NEXT) {

            // offset is how much of the current page stays visible; with the numbers above, the
            // next page's left 300 px land at x 700..1000 and the current page's 300..1000 land at
            // x 0..700.
            int offset = (int) (viewWidth - downX + scrollX);

            if (offset > viewWidth) offset = viewWidth;
            topRect.left = viewWidth - offset;
            bottomRect.right = offset;
            topSourceRect.right = viewWidth - offset;
            bottomSourceRect.left = offset;
            bt = bitmaps.get(2);
            canvas.drawBitmap(bt, topSourceRect, bottomSourceRect, null);

            bt = bitmaps.get(1);
        } else {
            // A move left past the down point rebases downX, so a later rightward move starts the
            // slide from zero.
            int offset = (int) (scrollX - downX);
            if (offset < 0) {
                offset = 0;
                downX = scrollX;
            }
            topRect.left = viewWidth - offset;
            bottomRect.right = offset;
            topSourceRect.right = viewWidth - offset;
            bottomSourceRect.left = offset;
            bt = bitmaps.get(1);
            canvas.drawBitmap(bt, topSourceRect, bottomSourceRect, null);

            bt = bitmaps.get(0);
        }
        canvas.drawBitmap(bt, topRect, bottomRect, null);
    }
}
