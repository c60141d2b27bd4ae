package m2;

import android.view.View;

import com.lanvitro.noenemy.ui.content.SuperActivity;

/**
 * Touches on the reading page: a touch while the menu is open only closes it, and a tap in the
 * middle of the page opens it.
 */
public class TouchListener {
    public final SuperActivity activity;

    public TouchListener(SuperActivity activity) {
        this.activity = activity;
    }

    /**
     * A finger went down on the page; false when the touch must not turn pages.
     */
    public boolean onTouch() {
        if (activity.rootview.getVisibility() == View.VISIBLE) {
            activity.hideMenu();
            return false;
        }
        return true;
    }

    /**
     * A tap in the middle of the page.
     */
    public void center() {
        activity.showMenu();
    }
}
