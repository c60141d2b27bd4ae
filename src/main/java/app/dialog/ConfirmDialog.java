/*
 * Two-button confirmation dialog built with chained calls. bindViews only finds the views.
 * setCallback attaches the button actions and showTitle makes the title visible with the given
 * text. Each of these returns the dialog so calls can be chained before show.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.wudiread.xssuper.R;

public class ConfirmDialog extends BaseDialog {
    public TextView cancelView;
    public TextView confirmView;
    public TextView titleView;
    public TextView descView;

    public ConfirmDialog(Context context) {
        super(context, R.style.BDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialogconform;
    }

    @Override
    public void bindViews(View view) {
        cancelView =  view.findViewById(R.id.cancel);
        confirmView =  view.findViewById(R.id.conform);
        titleView =  view.findViewById(com.wudiread.xssuper.R.id.title);
        descView =  view.findViewById(R.id.desc);
    }

    /**
     * The buttons do nothing until this runs: cancel gets kind 0 and confirm kind 1. Calling it
     * again replaces both listeners.
     */
    public ConfirmDialog setCallback(ConfirmListener callback) {
        this.cancelView.setOnClickListener(new ConfirmClickListener(this, callback, 0));
        this.confirmView.setOnClickListener(new ConfirmClickListener(this, callback, 1));
        return this;
    }

    public ConfirmDialog showTitle(@StringRes int resId) {
        titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(resId);
        return this;
    }

    public static interface ConfirmListener {
        void cancel();
        void onConfirm();
    }
}
