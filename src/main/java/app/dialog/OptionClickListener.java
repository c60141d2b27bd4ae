/*
 * Click handler for SettingDialog's paired options: it selects the tapped view, clears its partner
 * and records the choice in the dialog's fields. Kind 0 sets male and kind 1 clears it; kind 2
 * sets traditional and any other kind clears it.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

public final class OptionClickListener implements View.OnClickListener
{
    public final int kind;
    public final SettingDialog dialog;
    public final TextView selectedView;
    public final TextView otherView;

    /**
     * selectedView is the view this listener is attached to and otherView is its partner;
     * SettingDialog passes the same two views in swapped order for the other button of the pair.
     */
    public OptionClickListener(final SettingDialog dialog, final TextView selectedView, final TextView otherView, final int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.selectedView = selectedView;
        this.otherView = otherView;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 2: {
                this.selectedView.setSelected(true);
                this.otherView.setSelected(false);
                this.dialog.traditional = true;
                return;
            }
            case 0: {
                this.selectedView.setSelected(true);
                this.otherView.setSelected(false);
                this.dialog.male = true;
                return;
            }
            case 1: {
                this.selectedView.setSelected(true);
                this.otherView.setSelected(false);
                this.dialog.male = false;
                return;
            }
            default: {
                this.selectedView.setSelected(true);
                this.otherView.setSelected(false);
                this.dialog.traditional = false;
                return;
            }
        }
    }
}
