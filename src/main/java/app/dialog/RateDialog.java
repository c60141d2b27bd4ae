/*
 * Rating prompt with a close icon, a score label, a star view and a pulsing finger hint. bindViews
 * finds the views, starts the finger's endless scale animation and stops touches outside from
 * cancelling the dialog. setupWindow gives it a transparent, full-width window whose height
 * follows the layout.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitro.noenemy.view.RatingView;
import com.wudiread.xssuper.R;

public class RateDialog extends BaseDialog {

    public TextView scoreView;
    public ImageView fingerView;
    public RatingView ratingView;
    public ImageView closeView;

    public boolean shown;
    /** The star picked, 0-based (4 is five stars); set with shown. */
    public int score;

    public interface RateListener {
    }

    public RateDialog(@NonNull Context context, int type) {
        super(context, type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rateus;
    }

    @Override
    public void bindViews(View view) {
        fingerView = view.findViewById(R.id.ratefinger);
        closeView = view.findViewById(R.id.rateClose);
        scoreView = view.findViewById(R.id.rateScore);
        ratingView = view.findViewById(R.id.ratingView);

        // pulse the finger hint back and forth
        ScaleAnimation animation = newFingerAnimation();
        animation.setFillAfter(true);
        animation.setDuration(1000);
        // REVERSE with INFINITE repeats grows the finger from 0.9 to 1.1 of its size over 1000 ms,
        // then shrinks it back, without end.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        fingerView.startAnimation(animation);

        // Touches outside the dialog no longer cancel it.
        this.setCanceledOnTouchOutside(false);
    }

    private ScaleAnimation newFingerAnimation() {
        // Scales both axes from 90% to 110%. No pivot is given, so the scaling is anchored at the
        // view's top-left corner.
        return new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f);
    }

    @Override
    public void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            // A transparent background leaves only the layout's own drawing visible.
            window.setBackgroundDrawableResource(R.color.transparent);

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
