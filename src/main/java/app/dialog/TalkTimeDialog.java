/*
 * Bottom-anchored sheet with a close control and four time options, each wired to a
 * TimeClickListener. setupWindow removes the background dim, applies the base dialog's animation
 * and stretches the window to the full screen width.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.wudiread.xssuper.R;

public class TalkTimeDialog extends BaseDialog {

    public interface TalkTimeListener {
    }

    public TalkTimeListener listener;


    public TalkTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.talk_time;
    }

    @Override
    public void bindViews(View view) {
        // Each view gets its own number, 0 for close and 1 to 4 for the options in layout order,
        // so one listener class can serve all five views.
        view.findViewById(R.id.close).setOnClickListener(new TimeClickListener(this, 0));
        view.findViewById(R.id.timeone).setOnClickListener(new TimeClickListener(this, 1));
        view.findViewById(R.id.timetwo).setOnClickListener(new TimeClickListener(this, 2));
        view.findViewById(R.id.timethree).setOnClickListener(new TimeClickListener(this, 3));
        view.findViewById(R.id.timefour).setOnClickListener(new TimeClickListener(this, 4));
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialogread);
            window.setGravity(Gravity.BOTTOM);
            // Zero dim keeps the content behind the sheet fully visible while it is open.
            window.setDimAmount(0f);
            applyAnimation(window);
            // Full width with content height, placed at the bottom by the gravity set above.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
