/*
 * Animator update listener that moves a seek bar's progress from startProgress toward the tick at
 * index. On each frame it then refreshes the thumb, notifies listeners, updates any always-visible
 * indicator and redraws.
 */
package ui.indicator;

import android.animation.ValueAnimator;

import com.lanvitro.noenemy.view.seekbar.IndicatorSeekBar;

public class SeekBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final IndicatorSeekBar seekBar;
    public final float startProgress;
    public final int index;

    public SeekBarAnimatorListener(IndicatorSeekBar seekBar, float startProgress, int position) {
        this.seekBar = seekBar;
        this.startProgress = startProgress;
        this.index = position;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The old progress is kept in lastProgress before this frame moves it.
        seekBar.lastProgress = seekBar.progress;
        float rightX = startProgress - seekBar.tickPositions[index];
        float tempProgress = (Float) animation.getAnimatedValue();
        // A positive rightX means the tick lies below startProgress, so the animated value is
        // subtracted: with start 50, tick 40 and value 4, progress becomes 46.
        if (rightX > 0) {
            seekBar.progress = startProgress - tempProgress;
        } else {
            seekBar.progress = startProgress + tempProgress;
        }
        seekBar.updateThumbByProgress(seekBar.progress);
        IndicatorSeekBar.notifySeekChange(seekBar, false);
        //在seekBar滚动的过程中，常驻显示的指示器也要同步刷新。
        SeekBarIndicator indicator = seekBar.indicator;
        if (indicator != null && seekBar.indicatorAlwaysVisible) {
            indicator.refreshText();
            seekBar.updateIndicatorPosition();
        }
        seekBar.invalidate();
    }
}
