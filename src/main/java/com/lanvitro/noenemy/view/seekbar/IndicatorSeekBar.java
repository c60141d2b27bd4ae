package com.lanvitro.noenemy.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import ui.indicator.SeekChangeListener;

/**
 * A seek bar that tells a SeekChangeListener the progress the finger left it at.
 */
public class IndicatorSeekBar extends SeekBar {

    public SeekChangeListener seekChangeListener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Highest progress; the fraction is dropped.
     */
    public void setMax(float max) {
        setMax((int) max);
    }

    public void setOnSeekChangeListener(SeekChangeListener listener) {
        seekChangeListener = listener;
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
