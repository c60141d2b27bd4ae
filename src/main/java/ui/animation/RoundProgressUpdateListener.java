/*
 * Feeds each animated integer value into RoundProgressView's angle field and requests a redraw, so
 * the drawing follows the animation frame by frame.
 */
package ui.animation;

import android.animation.ValueAnimator;

import com.lanvitro.noenemy.view.pullrefresh.header.bezierlayout.RoundProgressView;

/**
 * 还原动画控制
 * 动画回调
 */

public class RoundProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RoundProgressView progressView;

    public RoundProgressUpdateListener(RoundProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 1 animation.getAnimatedValue() - 刷新的角度值：
        int angle = (int) animation.getAnimatedValue();
        // 2 更新角度
        progressView.angle = angle;
        // 3 刷新
        progressView.postInvalidate();
    }
}
