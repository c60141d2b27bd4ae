/*
 * Handles UninstallDialog's two buttons by action number. Action 0 dismisses and logs a close. Any
 * other value starts the system uninstall screen for the dialog's packageName, records that
 * package in the DelMap preference and dismisses. The stored map is what UninstallDialog.show()
 * reads to skip packages already offered.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;

import analytics.Analytics;

import app.settings.AppSettings;
import app.settings.Prefs;

public final class UninstallClickListener implements View.OnClickListener {
    public final int action;
    public final UninstallDialog dialog;

    public UninstallClickListener(UninstallDialog uninstallDialog, int action) {
        this.action = action;
        this.dialog = uninstallDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                UninstallDialog closingDialog = this.dialog;
                closingDialog.dismiss();
                Analytics.reportEventWithParam("dialog_xz_click", "cs", "close");
                return;
            default:
                UninstallDialog uninstallDialog = this.dialog;
                HashMap<String, Integer> delMap = AppSettings.getDelMap();
                Context context = uninstallDialog.getContext();
                String packageName = uninstallDialog.packageName;
                // An empty name skips the uninstall intent, but the map is still updated below.
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        Uri uri = Uri.parse("package:" + packageName);
                        Intent intent = new Intent("android.intent.action.DELETE", uri);
                        // NEW_TASK allows starting the activity from the dialog's context even
                        // when that context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                // Storing 1 makes the count check in UninstallDialog.show() skip this package
                // later once it is no longer installed.
                delMap.put(uninstallDialog.packageName, 1);
                Prefs prefs = Prefs.getInstance();
                String json = new Gson().toJson(delMap);
                prefs.editor.putString("DelMap", json);
                // commit() writes the JSON synchronously before the dialog is dismissed.
                prefs.editor.commit();
                uninstallDialog.dismiss();
                Analytics.reportEventWithParam("dialog_xz_click", "cs", "xz");
                return;
        }
    }
}
