/*
 * Bottom sheet for choosing the reading voice. bindViews attaches a TalkSoundClickListener to the
 * close button (index 0) and to the four voice buttons (indices 1 to 4). The listener field must
 * hold a TalkModeListener before any voice button is pressed, because the click handler casts it.
 * The window is set up like PlayerPanel's: bottom gravity, no dim, full width.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.wudiread.xssuper.R;

public class SoundDialog extends BaseDialog {
    /**
     * Set by OperateClickListener right after construction and before show.
     */
    public SoundListener listener;

    public SoundDialog(@NonNull Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.talk_sound;
    }

    @Override
    public void bindViews(View view) {
        view.findViewById(R.id.close).setOnClickListener(new TalkSoundClickListener(this, 0));
        view.findViewById(R.id.soundone).setOnClickListener(new TalkSoundClickListener(this, 1));
        view.findViewById(R.id.soundtwo).setOnClickListener(new TalkSoundClickListener(this, 2));
        view.findViewById(R.id.soundthree).setOnClickListener(new TalkSoundClickListener(this, 3));
        view.findViewById(R.id.soundfour).setOnClickListener(new TalkSoundClickListener(this, 4));
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialogread);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.0f);
            applyAnimation(window);
            // Full width, height follows the layout.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface SoundListener { }
}
