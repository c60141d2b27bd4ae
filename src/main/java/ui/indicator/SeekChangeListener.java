package ui.indicator;

import com.lanvitro.noenemy.view.seekbar.IndicatorSeekBar;

/**
 * Progress of an IndicatorSeekBar. Both callbacks do nothing unless overridden.
 */
public interface SeekChangeListener {

    /**
     * The progress changed, by the user's finger (fromUser) or by setProgress.
     */
    default void onSeeking(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * The finger left the bar; getProgress() is the chosen value.
     */
    default void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
