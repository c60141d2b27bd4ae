package app.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * Selects the clicked view, deselects its partner and records the choice on the dialog only;
 * nothing is saved here. kind 0 sets male, 1 clears it, 2 sets traditional, and any other kind
 * clears traditional.
 */
public final class OptionClickListener implements View.OnClickListener
{
    public final int kind;
    public final SettingDialog dialog;
    public final TextView selectedView;
    public final TextView otherView;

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
                final SettingDialog value = this.dialog;
                this.selectedView.setSelected(true);
                this.otherView.setSelected(false);
                value.traditional = true;
                return;
            }
            case 0: {
                final SettingDialog value2 = this.dialog;
                this.selectedView.setSelected(true);
                this.otherView.setSelected(false);
                value2.male = true;
                return;
            }
            case 1: {
                final SettingDialog value3 = this.dialog;
                this.selectedView.setSelected(true);
                this.otherView.setSelected(false);
                value3.male = false;
                return;
            }
            default: {
                final SettingDialog value4 = this.dialog;
                this.selectedView.setSelected(true);
                this.otherView.setSelected(false);
                value4.traditional = false;
                return;
            }
        }
    }
}
