/*
 * Connects the brightness seek bar to its panel. Every progress change, whether from the user or
 * from code, applies the brightness at once. Starting a drag turns off follow-system and leaves
 * night mode. Releasing the bar saves the level under LIGHTLEVEL and reports it.
 */
package app.dialog;

import android.widget.SeekBar;

import app.settings.AppSettings;
import app.settings.Prefs;
import analytics.Analytics;

public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BrightnessPanel dialog;

    public BrightnessSeekListener(BrightnessPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // upBar is false because the bar already shows this value; the panel's own setProgress
        // calls also land here.
        dialog.refreshSetting(false, false, progress);
        if (fromUser) {
            dialog.updateNightMode();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (dialog.setting.isFollowSystem()) {
            dialog.refreshSetting(true, false, -1);
        }
        if (AppSettings.isNightMode()) {
            dialog.callback.exitNightMode();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putInt("LIGHTLEVEL", progress);
        prefs.editor.commit();
        Analytics.reportEventWithParam("read_bg_click", "light", String.valueOf(seekBar.getProgress()));
    }
}
