/*
 * Reacts to the update dialog's buttons using the state that AppUpdateDialog.show() left on the
 * dialog. Action 0 dismisses only when needsDownload is true; otherwise the tap does nothing. Any
 * other action may copy the device id and open the app link. When the target is not installed, it
 * then opens a store or download page chosen by ver_type, and it always logs a click event.
 */
package app.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lanvitro.noenemy.RootApp;

import analytics.Analytics;

import app.ads.ChannelResolver;
import app.ads.NetworkUtils;

public final class UpdateClickListener implements View.OnClickListener {
    public final int action;
    public final AppUpdateDialog dialog;

    public UpdateClickListener(AppUpdateDialog appUpdateDialog, int action) {
        this.action = action;
        this.dialog = appUpdateDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AppUpdateDialog appUpdateDialog = this.dialog;
                // When needsDownload is false, show() has also hidden this button, and the tap is
                // ignored.
                if (appUpdateDialog.needsDownload.booleanValue()) {
                    appUpdateDialog.dismiss();
                    Analytics.reportEventWithTwoParams("dialog_zsj_close", "type", String.valueOf(appUpdateDialog.appInfo.app_info.ver_type), "cs", appUpdateDialog.statusTag);
                    return;
                }
                return;
            default:
                AppUpdateDialog updateDialog = this.dialog;
                // Runs for any target other than the hard-coded package, or when the target is
                // already installed.
                if (!updateDialog.appInfo.app_info.app_name.equals("com.wudiread.xssuper") || updateDialog.installed.booleanValue()) {
                    ChannelResolver channelResolver = ChannelResolver.instance;
                    String deviceId = NetworkUtils.getDeviceId();
                    ClipboardManager clipboardManager = (ClipboardManager) RootApp.instance.getSystemService("clipboard");
                    // The clipboard copy is skipped for an empty device id, but the link is still
                    // opened.
                    if (!TextUtils.isEmpty(deviceId)) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("devid", deviceId));
                    }
                    channelResolver.openUrl(updateDialog.getContext(), updateDialog.appInfo.app_info.app_links + "/" + NetworkUtils.getDeviceId());
                }
                // Store routing applies only when show() found the target app not installed.
                if (!updateDialog.installed.booleanValue()) {
                    int verType = updateDialog.appInfo.app_info.ver_type;
                    // Routing by ver_type: 0 and 1 open the store web page through openUrl, 2 and
                    // 3 try the market intent, and 4 and 5 open ver_url; other values open
                    // nothing.
                    if (verType != 0) {
                        if (verType == 1) {
                            ChannelResolver.instance.openUrl(updateDialog.getContext(), "https://play.google.com/store/apps/details?id=" + updateDialog.appInfo.app_info.app_name);
                        } else if (verType == 2 || verType == 3) {
                            Context context = updateDialog.getContext();
                            String packageName = updateDialog.appInfo.app_info.app_name;
                            try {
                                Intent intent = new Intent();
                                // startActivity throws when no activity handles the market scheme,
                                // which sends control to the catch below.
                                intent.setData(Uri.parse("market://details?id=" + packageName));
                                intent.setAction("android.intent.action.VIEW");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                // No market app: fall back to the store web page
                                String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                                if (storeUrl != null && storeUrl.length() != 0) {
                                    try {
                                        Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(storeUrl));
                                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent2);
                                    } catch (Exception e2) {
                                    }
                                }
                            }
                        } else if (verType == 4 || verType == 5) {
                            ChannelResolver.instance.openUrl(updateDialog.getContext(), updateDialog.appInfo.app_info.ver_url);
                        }
                    } else {
                        ChannelResolver.instance.openUrl(updateDialog.getContext(), "https://play.google.com/store/apps/details?id=" + updateDialog.appInfo.app_info.app_name);
                    }
                }
                // Logged after every download-action tap, with the statusTag computed in show().
                Analytics.reportEventWithTwoParams("dialog_zsj_click", "type", String.valueOf(updateDialog.appInfo.app_info.ver_type), "cs", updateDialog.statusTag);
                return;
        }
    }
}
