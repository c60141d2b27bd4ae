/*
 * Routes one dialog-dismiss callback to one of three different cleanups, chosen by type when the
 * listener is created. The target object is cast to a class that depends on type, so a mismatched
 * pair fails with a ClassCastException on dismiss.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.lanvitro.noenemy.bookcontent.view.OpetateSetting;
import com.lanvitro.noenemy.ui.activity.LinkActivity;
import com.lanvitro.noenemy.ui.content.SuperActivity;

import app.dialog.RateDialog;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    // Selects how the dismissed dialog's target is handled
    public final int type;

    public DismissListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Object host = this.target;
        switch (this.type) {
            // Type 0 expects a reader settings object whose callback is the reading activity, and
            // reapplies that activity's status bar color.
            case 0:
                ((SuperActivity) ((OpetateSetting) host).callback).applyStatusBarColor();
                break;
            case 1:
                LinkActivity activity = (LinkActivity) host;
                activity.finish();
                break;
            // Any type other than 0 or 1 expects a RateDialog and stops the animation on its
            // finger view.
            default:
                ((RateDialog) host).fingerView.clearAnimation();
        }
    }
}
