/*
 * Handles the two buttons of the notification guide dialog. Kind 0 closes the dialog and logs a
 * close event tagged with its from value. Any other kind asks for notification permission or opens
 * the settings screen, then closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import analytics.EventSender;
import kotlin.Pair;

public final class NotifyGuideClickListener implements View.OnClickListener
{
    public final int kind;
    public final TipDialog dialog;

    public NotifyGuideClickListener(final TipDialog dialog, final int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.kind) {
            case 0: {
                final TipDialog tipDialog = this.dialog;
                tipDialog.dismiss();
                final EventSender sender = EventSender.INSTANCE;
                final Context context = tipDialog.getContext();
                sender.logEvent(context, "dialog_guide_notif_click", kotlin.collections.MapsKt.mapOf(new Pair[] { new Pair<>("from", tipDialog.from), new Pair<>("type", "close") }));
                return;
            }
            default: {
                final TipDialog tipDialog = this.dialog;
                try {
                    // The system permission prompt is used only when the platform says to show a
                    // rationale and the device runs Android 13 or later, where POST_NOTIFICATIONS
                    // exists; every other case opens the app's notification settings instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(tipDialog.activity, "android.permission.POST_NOTIFICATIONS") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(tipDialog.activity, new String[] { "android.permission.POST_NOTIFICATIONS" }, 10023548);
                    }
                    else {
                        tipDialog.openNotificationSettings(tipDialog.activity);
                    }
                }
                catch (Exception ex) {
                    // A failure on either path falls back to the notification settings screen.
                    ex.getMessage();
                    tipDialog.openNotificationSettings(tipDialog.activity);
                }
                // Reached in every branch, so the dialog closes after the request or the settings
                // launch, including the fallback.
                tipDialog.dismiss();
                return;
            }
        }
    }
}
