package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * kind 0 means cancel, and any other kind means confirm. The callback runs before dismiss. With a
 * null callback the click only dismisses.
 */
public final class ConfirmClickListener implements View.OnClickListener
{
    public final int kind;
    public final ConfirmDialog dialog;
    public final ConfirmDialog.ConfirmListener callback;

    public ConfirmClickListener(final ConfirmDialog dialog, final ConfirmDialog.ConfirmListener callback, final int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0: {
                final Dialog value = this.dialog;
                if (this.callback != null) {
                    this.callback.cancel();
                }
                value.dismiss();
                return;
            } default: {
                final Dialog value2 = this.dialog;
                if (this.callback != null) {
                    this.callback.onConfirm();
                }
                value2.dismiss();
                return;
            }
        }
    }
}
