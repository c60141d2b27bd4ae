/*
 * Click handler shared by the two buttons of a ConfirmDialog: kind 0 reports cancel, any other
 * kind reports confirm, and the dialog is dismissed in both cases.
 */
package app.dialog;

import android.view.View;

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
                // With a null callback the tap still dismisses; otherwise the callback runs before
                // dismiss.
                if (this.callback != null) {
                    this.callback.cancel();
                }
                this.dialog.dismiss();
                return;
            } default: {
                if (this.callback != null) {
                    this.callback.onConfirm();
                }
                this.dialog.dismiss();
                return;
            }
        }
    }
}
