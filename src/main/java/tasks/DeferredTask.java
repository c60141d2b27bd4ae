package tasks;

import com.lanvitro.noenemy.view.FastScroller;

/**
 * Work a view posts to run after the current layout pass. Kind 2 puts a FastScroller's handle at
 * its list's scroll position.
 */
public class DeferredTask implements Runnable {
    public final FastScroller scroller;
    public final int kind;

    public DeferredTask(FastScroller scroller, int kind) {
        this.scroller = scroller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            scroller.updateHandle();
        }
    }
}
