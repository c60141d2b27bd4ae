package com.lanvitro.noenemy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The look of an activity's status and navigation bars. Set the values in config, then apply().
 */
public class StatusBarConfig {
    public final Context context;
    public final Activity activity;
    public final Config config = new Config();

    public static class Config {
        /** Keep the activity's own status bar colour instead of statusBarBackgroundColor. */
        public boolean useGlobalStatusColor;
        /** 0 hides the status bar, 1 the navigation bar, 2 both, 3 neither. */
        public int fullScreenStatus = 3;
        /** Content is drawn behind the status bar. */
        public boolean fullScreenStatusHidden;
        public int statusBarBackgroundColor;
        public int activityStatusColor;
        public boolean darkStatusIcons;
        public boolean darkNavigationIcons;
    }

    public StatusBarConfig(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Dark status bar icons (for a light bar) or light ones. The alpha is the dimming a system
     * without dark icons would put on the bar; the bars here are not dimmed.
     */
    public StatusBarConfig blackStatusBar(boolean dark, float alpha) {
        config.darkStatusIcons = dark;
        return this;
    }

    public StatusBarConfig navigationBarDarkIcon(boolean dark, float alpha) {
        config.darkNavigationIcons = dark;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (config.fullScreenStatus == 0 || config.fullScreenStatus == 2) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (config.fullScreenStatus == 1 || config.fullScreenStatus == 2) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (config.fullScreenStatusHidden) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (config.darkStatusIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (config.darkNavigationIcons && Build.VERSION.SDK_INT >= 26) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(config.useGlobalStatusColor ? config.activityStatusColor
                : config.statusBarBackgroundColor);
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
