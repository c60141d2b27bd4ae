package m2;

import android.view.animation.Animation;

import com.lanvitro.noenemy.ui.content.SuperActivity;

/**
 * The top bar slides in: the bars take the menu's look.
 */
public class TopBarInListener implements Animation.AnimationListener {
    public final SuperActivity activity;

    public TopBarInListener(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.applyStatusBarColor();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
