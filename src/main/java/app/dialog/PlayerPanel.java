/*
 * Bottom sheet that controls text-to-speech playback: voice, play/pause, speed, sleep timer and
 * quit. bindViews gives each control an OperateClickListener with its own index, restores the
 * speed from the TTSSPEED preference and labels the current voice from ReadSettings. The listener
 * field must hold the hosting SuperActivity, since the click handlers cast it to that type.
 * playing is shared with those handlers and is changed through setPaused.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.view.seekbar.IndicatorSeekBar;
import com.wudiread.xssuper.R;

import reader.ReadSettings;
import app.settings.Prefs;

/**
 * 语音控制面板
 */
public class PlayerPanel extends BaseDialog {
    public ImageView playStatusView;
    public TextView resumeView;
    public IndicatorSeekBar speedSeekBar;
    public TextView timerText;
    public TextView voiceView;
    public View quitItem;
    /**
     * Callback to the host. Click handlers cast it to SuperActivity, so any other implementation
     * makes them throw.
     */
    public PlayerCallback listener;
    /**
     * Changed only through setPaused so the text and icon stay in step.
     */
    public boolean playing;

    public PlayerPanel(@NonNull Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.operate_talk;
    }

    @Override
    public void bindViews(View view) {
        playStatusView = view.findViewById(R.id.textPlayStatus);
        resumeView = view.findViewById(R.id.textResume);
        // Indices 0 to 3 select the voice, timer, play and quit branches of OperateClickListener.
        playStatusView.setOnClickListener(new OperateClickListener(this, 2));
        quitItem = view.findViewById(R.id.quitItem);
        quitItem.setOnClickListener(new OperateClickListener(this, 3));
        speedSeekBar = view.findViewById(R.id.seekbarSpeed);
        speedSeekBar.setMax(15.0f);
        // Without a saved value the bar starts at 5 of the maximum 15.
        speedSeekBar.setProgress(Prefs.getInstance().preferences.getInt("TTSSPEED", 5));
        speedSeekBar.setOnSeekChangeListener(new SpeedChangeListener(this));

        timerText = view.findViewById(R.id.textTime);
        timerText.setOnClickListener(new OperateClickListener(this, 1));

        voiceView = view.findViewById(R.id.textVoice);
        String voiceName;
        // voice to label: 0 talkmode3, 1 talkmode2, 2 talkmode1, 3 talkmode4, the same pairs
        // TalkSoundClickListener sends. Unknown values show talkmode1.
        switch (ReadSettings.getInstance().voice) {
            case 0:
                voiceName = RootApp.getResString(R.string.talkmode3);
                break;
            case 1:
                voiceName = RootApp.getResString(R.string.talkmode2);
                break;
            case 2:
                voiceName = RootApp.getResString(R.string.talkmode1);
                break;
            case 3:
                voiceName = RootApp.getResString(R.string.talkmode4);
                break;
            default:
                voiceName = RootApp.getResString(R.string.talkmode1);
                break;
        }
        voiceView.setText(voiceName);
        voiceView.setOnClickListener(new OperateClickListener(this, 0));
    }

    @Override
    public void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialogread);
            window.setGravity(Gravity.BOTTOM);
            // Zero dim keeps the reading page behind the panel at full brightness.
            window.setDimAmount(0f);
            applyAnimation(window);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The argument is the new playing state. true shows the talkstop text and talkplay icon; false
     * shows talkplaying and talkpause.
     */
    public void setPaused(boolean playing) {
        this.playing = playing;
        resumeView.setText(!this.playing ? R.string.talkplaying : R.string.talkstop);
        playStatusView.setImageResource(this.playing ? R.mipmap.talkplay : R.mipmap.talkpause);
    }

    /**
     * Has no methods; the click handlers cast the implementation to SuperActivity to use it.
     */
    public interface PlayerCallback {

    }
}
