package com.lanvitro.noenemy.bookcontent.anim;

import android.graphics.Canvas;
import android.view.View;

public class CoverAnimation extends BitmapPageAnimation {

    public CoverAnimation(int width, int height, View view, PageHost pageHost) {
        super(width, height, view, pageHost);
    }

    @Override
    public void startScroll() {
        // The turned page's edge scrolls on to the side it was heading for, or back to its
        // resting place when the turn is cancelled; a full width takes 300 ms.
        int dx;
        if (direction == Direction.NEXT) {
            int offset = Math.min((int) (viewWidth - downX + scrollX), viewWidth);
            dx = cancelled ? viewWidth - offset : -offset;
        } else {
            int offset = Math.max((int) (scrollX - downX), 0);
            dx = cancelled ? -offset : viewWidth - offset;
        }
        scroller.startScroll((int) scrollX, 0, dx, 0, Math.abs(dx) * 300 / viewWidth);
        super.startScroll();
    }

    @Override
    public void drawPage(Canvas canvas) {
        // While dragging, the turned page follows the finger over the page beneath it: during NEXT
        // the current page moves off to the left over the next one, during PREV the previous page
        // comes in from the left over the current one.
        if (direction == Direction.NEXT) {
            int offset = Math.min((int) (viewWidth - downX + scrollX), viewWidth);
            canvas.drawBitmap(bitmaps.get(2), 0, 0, null);
            canvas.drawBitmap(bitmaps.get(1), offset - viewWidth, 0, null);
        } else {
            int offset = Math.max((int) (scrollX - downX), 0);
            canvas.drawBitmap(bitmaps.get(1), 0, 0, null);
            canvas.drawBitmap(bitmaps.get(0), offset - viewWidth, 0, null);
        }
    }
}
