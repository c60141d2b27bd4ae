package ui.indicator;

import com.lanvitro.noenemy.view.seekbar.IndicatorSeekBar;

/**
 * Progress of an IndicatorSeekBar.
 */
public interface SeekChangeListener {

    /**
     * The finger left the bar; getProgress() is the chosen value.
     */
    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
