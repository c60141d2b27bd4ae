/*
 * Reuses the update layout to ask the user to remove a package taken from a cached list. show()
 * reads that list, picks one package name, and calls super.show() only when a name was chosen that
 * is not the hard-coded package. The chosen name stays in packageName for UninstallClickListener.
 * That listener launches the uninstall and records the package in the same DelMap this dialog
 * reads.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.up.UnInsList;
import com.lanvitro.noenemy.network.bean.up.UnInsRoot;
import com.wudiread.xssuper.R;

import java.util.HashMap;

import analytics.Analytics;

import app.ads.ChannelResolver;
import app.ads.DisplayUtils;
import app.settings.AppSettings;
import app.store.FileCache;

public class UninstallDialog extends BaseDialog {

    public ImageView closeButton;
    public TextView downloadButton;
    public TextView contentView;
    public TextView titleView;
    /**
     * Empty until show() picks a package; if it is still empty after the loop, nothing is shown.
     */
    public String packageName = "";

    public UninstallDialog(@NonNull Context context) {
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
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        closeButton = view.findViewById(R.id.upClose);
        downloadButton = view.findViewById(R.id.upDownload);
        // These texts replace the layout's update wording with the uninstall wording.
        titleView.setText(getContext().getString(R.string.upnoenoughpremit));
        contentView.setText(getContext().getString(R.string.updeletedesc));
        downloadButton.setText(getContext().getString(R.string.upremovepre));
        closeButton.setOnClickListener(new UninstallClickListener(this, 0));
        downloadButton.setOnClickListener(new UninstallClickListener(this, 1));
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(DisplayUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        UnInsRoot res = (UnInsRoot) FileCache.getInstance(RootApp.instance).readObject("CACHE_LISTUNINS");
        // No cached list, or a list without data or entries field, leaves nothing to offer, so the
        // dialog stays hidden.
        if (null == res) return;
        UnInsList data = res.data;
        if (null == data || null == data.list) return;

        HashMap<String, Integer> delMap = AppSettings.getDelMap();
        // Pick the first installed package, or a missing one not yet handled while sync status is "-1"
        for (String uiname : res.data.list) {
            // Example: for a list [a, b] where a is missing, the sync status is not "-1" and b is
            // installed, a is skipped by the continue and b is chosen.
            if (!ChannelResolver.instance.isInstalled(getContext(), uiname)) {
                if (!AppSettings.getSyncStatus().equals("-1")) {
                    continue;
                }
                // A missing map entry counts as zero, so a package never recorded stays eligible.
                Integer count = 0;
                if (delMap.containsKey(uiname)) {
                    count = delMap.get(uiname);
                }
                if (count > 0) {
                    continue;
                }
            }
            packageName = uiname;
            break;
        }
        // Stops when the chosen name is the hard-coded package, although packageName keeps that
        // value.
        if (packageName.equals("com.wudiread.xssuper")) {
            return;
        }

        if (packageName.isEmpty()) {
            return;
        }
        // Reached only with a non-empty, eligible packageName, which the download button then acts
        // on.
        super.show();
        Analytics.reportEvent("dialog_xz_show");
    }
}
