package m2;

import android.view.View;
import android.view.animation.Animation;

import com.lanvitro.noenemy.ui.content.SuperActivity;

/**
 * The menu has slid out: the menu layer is hidden and the bars go back to the reading look.
 */
public class MenuOutListener implements Animation.AnimationListener {
    public final SuperActivity activity;

    public MenuOutListener(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.opetateSetting.setVisibility(View.GONE);
        activity.rootview.setVisibility(View.GONE);
        activity.applyStatusBarColor();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
