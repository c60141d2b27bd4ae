/*
 * Runnable that fades in a seek bar's indicator: it attaches a short alpha animation, moves the
 * indicator into place, then makes it visible.
 */
package ui.indicator;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lanvitro.noenemy.view.seekbar.IndicatorSeekBar;

public class FadeInRunnable implements Runnable {
    public final IndicatorSeekBar seekBar;

    public FadeInRunnable(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        //逐渐显示
        Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(180);
        seekBar.indicatorContentView.setAnimation(alphaAnimation);
        // The position is set before showing, so the indicator never appears at a stale spot.
        seekBar.updateIndicatorPosition();
        seekBar.indicatorContentView.setVisibility(View.VISIBLE);
    }
}
