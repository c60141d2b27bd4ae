package com.lanvitro.noenemy.bookcontent.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class CoverAnimation extends BitmapPageAnimation {

    public CoverAnimation(int width, int height, View view, PageHost pageHost) {
        super(width, height, view, pageHost);
    }

    @Override
    public void startScroll() {
        super.startScroll();
        // Clearing moving right after the scroll starts sends draw to its still branch, so a tap
        // or release shows no animated frames.
        moving = false;
    }

    @Override
    public void drawPage(Canvas canvas) {
        // While dragging, only the current page is drawn.
        Bitmap next = bitmaps.get(1);
        canvas.drawBitmap(next, 0, 0, null);
    }
}
