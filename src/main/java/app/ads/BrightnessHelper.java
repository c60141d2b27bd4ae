package app.ads;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import app.settings.AppSettings;

/**
 * Screen brightness, in the system's 0..255 levels.
 */
public class BrightnessHelper {

    /**
     * The system's brightness level, 125 when it can't be read.
     */
    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * Sets this window's brightness; a level under 1 counts as 1. The tag names the caller for logs.
     */
    public static void setBrightness(int level, Activity activity, String tag) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(level, 1) / 255.0F;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Applies night mode's dim level to the window, or the system level outside it.
     */
    public static void apply(Activity activity) {
        setBrightness(AppSettings.isNightMode() ? 10 : getScreenBrightness(activity), activity, "");
    }
}
