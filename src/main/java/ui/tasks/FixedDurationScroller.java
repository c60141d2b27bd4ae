/*
 * Scroller that makes every scroll animation last the duration field in milliseconds, 800 by
 * default, whatever duration the caller passes.
 */
package ui.tasks;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    /**
     * Public and mutable; a new value takes effect at the next startScroll call.
     */
    public int duration;

    public FixedDurationScroller(Context context) {
        super(context);
        duration = 800;
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routes the four-argument form through the fixed duration as well.
        super.startScroll(startX, startY, dx, dy, duration);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);

    }

}
