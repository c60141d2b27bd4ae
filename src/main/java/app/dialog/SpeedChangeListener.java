package app.dialog;

import android.content.Context;
import android.content.Intent;

import com.lanvitro.noenemy.talk.TalkService;
import com.lanvitro.noenemy.view.seekbar.IndicatorSeekBar;

import app.settings.Prefs;
import ui.indicator.SeekChangeListener;

/**
 * Speed bar listener tied to the PlayerPanel it belongs to.
 */
public class SpeedChangeListener implements SeekChangeListener {

    public final PlayerPanel dialog;

    public SpeedChangeListener(PlayerPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // The speed is kept under TTSSPEED, where TalkState.refreshVoice reads it; the service
        // then speaks on from the current line at the new speed.
        int speed = seekBar.getProgress();
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putInt("TTSSPEED", speed);
        prefs.editor.commit();
        Context context = dialog.getContext();
        Intent intent = new Intent(context, TalkService.class);
        intent.setAction("action_ttsspeed");
        intent.putExtra("extra_talk_speed", speed);
        context.startService(intent);
    }
}
