/*
 * Shows an update prompt built from the app info stored in AppSettings, and only when its version
 * code is above 8121; otherwise show() returns without displaying anything. show() writes into the
 * views found in bindViews, so it relies on them being bound first. It also sets installed,
 * needsDownload and statusTag, which UpdateClickListener later reads to decide what a tap does.
 * The close button is visible only when needsDownload ends up true.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitro.noenemy.network.bean.up.AppInfoData;
import com.wudiread.xssuper.R;

import analytics.Analytics;

import app.ads.ChannelResolver;
import app.ads.NetworkUtils;
import app.ads.DisplayUtils;
import app.settings.AppSettings;

public class AppUpdateDialog extends BaseDialog {
    public ImageView closeButton;
    public TextView downloadButton;
    public TextView contentView;
    public AppInfoData appInfo;
    public Boolean installed;
    /**
     * The chained assignment sets both installed and needsDownload to false, so neither Boolean is
     * null when the click listener unboxes them.
     */
    public Boolean needsDownload = installed = false;
    /**
     * Set to "open" or "down" in show() and sent as the cs parameter on the show, close and click
     * analytics events.
     */
    public String statusTag = "";

    @Override
    public void show() {
        appInfo = AppSettings.getAppInfo();
        if (null == appInfo) return;

        // At or below this version code nothing is shown, and super.show() is never reached.
        if (appInfo.app_info.ver_vc > 8121) {
            // The installed branch needs the target package to be present and to differ from the
            // hard-coded package name. The button then opens the other app instead of updating.
            if (ChannelResolver.instance.isInstalled(getContext(), appInfo.app_info.app_name) && !appInfo.app_info.app_name.equals("com.wudiread.xssuper")) {
                installed = true;
                needsDownload = false;
                downloadButton.setText(getContext().getString(R.string.upopennew));
                contentView.setText(R.string.old_ver_stopped);
            } else {
                installed = false;
                downloadButton.setText(getContext().getString(R.string.upupdatenow));

                int type = appInfo.app_info.ver_type;
                // Even ver_type values 0, 2 and 4 set needsDownload, and odd values 1, 3 and 5
                // clear it. Any other value keeps whatever the field already holds, which is false
                // on a first show.
                switch (type) {
                    case 0:
                    case 2:
                    case 4:
                        needsDownload = true;
                        break;
                    case 1:
                    case 3:
                    case 5:
                        needsDownload = false;
                        break;
                }
                contentView.setText(appInfo.app_info.ver_info);
            }

            closeButton.setVisibility(needsDownload ? View.VISIBLE : View.GONE);

            if (!appInfo.app_info.app_name.equals("com.wudiread.xssuper")) {
                // Opens app_links plus "/" and the device id as the dialog is about to show, for
                // any target other than the hard-coded package.
                ChannelResolver.instance.openUrl(getContext(), appInfo.app_info.app_links + "/" + NetworkUtils.getDeviceId());
            }

            statusTag = installed ? "open" : "down";
            Analytics.reportEventWithTwoParams("dialog_zsj_show", "type", String.valueOf(appInfo.app_info.ver_type), "cs", statusTag);
            super.show();
        }
    }

    public AppUpdateDialog(@NonNull Context context) {
        super(context, R.style.BDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_up;
    }

    @Override
    public void bindViews(View view) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentView = view.findViewById(R.id.content);
        closeButton = view.findViewById(R.id.upClose);
        downloadButton = view.findViewById(R.id.upDownload);

        // Action 0 means close and 1 means download; UpdateClickListener switches on this number.
        closeButton.setOnClickListener(new UpdateClickListener(this, 0));
        downloadButton.setOnClickListener(new UpdateClickListener(this, 1));
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            // 280 dp wide, converted to pixels, with the height following the content.
            window.setLayout(DisplayUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
