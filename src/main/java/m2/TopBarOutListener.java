package m2;

import android.view.View;
import android.view.animation.Animation;

import com.lanvitro.noenemy.ui.content.SuperActivity;

/**
 * The top bar has slid out: it is hidden.
 */
public class TopBarOutListener implements Animation.AnimationListener {
    public final SuperActivity activity;

    public TopBarOutListener(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.barTop.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
