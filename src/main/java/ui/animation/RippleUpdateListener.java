/*
 * Drives a RippleView from a ValueAnimator: each frame's animated value is doubled into the view's
 * size field, and the view is redrawn.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.lanvitro.noenemy.view.pullrefresh.header.bezierlayout.RippleView;

/**
 * 波纹动画控制
 * 动画值更新回调
 */
public class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleView ripple;

    public RippleUpdateListener(RippleView ripple) {
        this.ripple = ripple;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 动画值乘以2后写入波纹尺寸
        int radius = (int) animation.getAnimatedValue();
        ripple.size = radius*2;
        ripple.invalidate();//刷新
    }
}
