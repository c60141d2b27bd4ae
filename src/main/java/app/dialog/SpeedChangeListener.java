package app.dialog;

import ui.indicator.SeekChangeListener;

/**
 * Speed bar listener tied to the PlayerPanel it belongs to.
 */
public class SpeedChangeListener implements SeekChangeListener {

    public final PlayerPanel dialog;

    public SpeedChangeListener(PlayerPanel dialog) {
        this.dialog = dialog;
    }
}
