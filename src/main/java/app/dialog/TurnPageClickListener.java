/*
 * Click handler for the page-turn panel, chosen by kind. Four kinds set a page mode on the panel
 * and then ask the host activity to switch page mode. Kind 1 toggles volume-key page turning and
 * kind 0 closes the panel.
 */
package app.dialog;

import android.view.View;

import analytics.Analytics;
import com.lanvitro.noenemy.ui.content.SuperActivity;

public final class TurnPageClickListener implements View.OnClickListener
{
    public final int kind;
    public final TurnPagePanel dialog;

    public TurnPageClickListener(final TurnPagePanel dialog, final int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            // Kind to mode: 4 gives 0, 3 gives 2, 2 gives 3, and any kind not listed, such as 5,
            // gives 1.
            case 4: {
                final TurnPagePanel panel = this.dialog;
                panel.setMode(0);
                ((SuperActivity)panel.listener).switchPageMode();
                return;
            }
            case 3: {
                final TurnPagePanel panel = this.dialog;
                panel.setMode(2);
                ((SuperActivity)panel.listener).switchPageMode();
                return;
            }
            case 2: {
                final TurnPagePanel panel = this.dialog;
                panel.setMode(3);
                ((SuperActivity)panel.listener).switchPageMode();
                return;
            }
            case 1: {
                final TurnPagePanel panel = this.dialog;
                // Inverts the stored flag rather than the view state, then reports volume_on or
                // volume_off, saves the flag and updates the view to match.
                final boolean isSelected = !panel.settings.volumeTurnPage;
                Analytics.reportEventWithParam("read_turnp_click", "cs", isSelected ? "volume_on" : "volume_off");
                panel.settings.setVolumeTurnPage(isSelected);
                panel.volumeTurnView.setSelected(isSelected);
                return;
            }
            case 0: {
                this.dialog.dismiss();
                return;
            }
            default: {
                final TurnPagePanel panel = this.dialog;
                panel.setMode(1);
                ((SuperActivity)panel.listener).switchPageMode();
                return;
            }
        }
    }
}
