package m2;

import android.view.animation.Animation;

import com.lanvitro.noenemy.ui.content.SuperActivity;

/**
 * The menu has slid in: the bars show the menu's look.
 */
public class MenuInListener implements Animation.AnimationListener {
    public final SuperActivity activity;

    public MenuInListener(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.applyStatusBarColor();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
