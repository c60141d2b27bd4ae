/*
 * Click handler for the reading panel's controls, chosen by kind. Kind 7 toggles bold, 6 and 5
 * step the text size, 4 down to 1 pick a line spacing, and 0 closes the panel. Any other kind
 * toggles follow-system brightness. Bold and size are also saved to Prefs. Bold, size and spacing
 * changes then ask the host activity to reload the reader.
 */
package app.dialog;

import android.view.View;

import analytics.Analytics;
import app.settings.Prefs;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import reader.ReadSettings;

public final class ReadSettingClickListener implements View.OnClickListener
{
    public final int kind;
    public final BrightnessPanel dialog;

    public ReadSettingClickListener(BrightnessPanel panel, int kind) {
        this.kind = kind;
        this.dialog = panel;
    }

    @Override
    public final void onClick(final View v) {
        switch(this.kind) {
            case 7: {
                BrightnessPanel panel = this.dialog;
                // The new state is the inverse of what the view shows, so it stays in step with
                // setting.bold only because bindViews seeded the view from that field.
                boolean bold = panel.boldView.isSelected() ? false : true;
                Analytics.reportEventWithParam("read_bg_click", "word_size", bold ? "b_on" : "b_off");
                panel.setting.bold = bold;
                Prefs prefs = Prefs.getInstance();
                prefs.editor.putBoolean("FONTBOLD", bold);
                prefs.editor.commit();
                panel.boldView.setSelected(bold);
                ((SuperActivity)panel.host).reloadReader();
                return;
            }
            case 6: {
                BrightnessPanel panel = this.dialog;
                ReadSettings settings = panel.setting;
                int size = settings.textSize;
                // Capped at 40: at 40 a tap does nothing; at 39 it becomes 40 and is saved,
                // reported and reloaded.
                if(size < 40) {
                    settings.textSize = size + 1;
                    Prefs prefs = Prefs.getInstance();
                    prefs.editor.putInt("SIZETEXT", size + 1);
                    prefs.editor.commit();
                    Analytics.reportEventWithParam("read_bg_click", "word_size", String.valueOf(size + 1));
                    ((SuperActivity)panel.host).reloadReader();
                }

                return;
            }
            case 5: {
                BrightnessPanel panel = this.dialog;
                ReadSettings settings = panel.setting;
                int size = settings.textSize;
                // Floor of 10, mirroring the cap above; at 10 a tap is ignored.
                if(size > 10) {
                    settings.textSize = size - 1;
                    Prefs prefs = Prefs.getInstance();
                    prefs.editor.putInt("SIZETEXT", size - 1);
                    prefs.editor.commit();
                    Analytics.reportEventWithParam("read_bg_click", "word_size", String.valueOf(size - 1));
                    ((SuperActivity)panel.host).reloadReader();
                }

                return;
            }
            // Buttons 4 to 1 store 3f, 2.4f, 1.7f and 1f, values that the thresholds 1.5, 2 and
            // 2.7 in bindViews map back to the same buttons; setLineSpacing also sends the
            // line_size event.
            case 4: {
                BrightnessPanel panel = this.dialog;
                panel.setLineSpacing(4);
                panel.setting.setLineSpace(3f);
                ((SuperActivity)panel.host).reloadReader();
                return;
            }
            case 3: {
                BrightnessPanel panel = this.dialog;
                panel.setLineSpacing(3);
                panel.setting.setLineSpace(2.4f);
                ((SuperActivity)panel.host).reloadReader();
                return;
            }
            case 2: {
                BrightnessPanel panel = this.dialog;
                panel.setLineSpacing(2);
                panel.setting.setLineSpace(1.7f);
                ((SuperActivity)panel.host).reloadReader();
                return;
            }
            case 1: {
                BrightnessPanel panel = this.dialog;
                panel.setLineSpacing(1);
                panel.setting.setLineSpace(1f);
                ((SuperActivity)panel.host).reloadReader();
                return;
            }
            case 0: {
                this.dialog.dismiss();
                return;
            }
            // Reached by the follow-system check (kind 8): needSave flips the stored flag, and
            // upBar moves the bar to the resulting brightness.
            default: {
                BrightnessPanel panel = this.dialog;
                panel.refreshSetting(true, true, -1);
                return;
            }
        }
    }
}
