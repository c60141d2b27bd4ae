/*
 * Keeps the chosen language code in memory and in Prefs, and switches the app resources between
 * simplified and traditional Chinese.
 */
package app.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LocaleUtils {

    public static String language = "zh_tw";

    public static void setLanguage(Context context, String str) {
        language = str;
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putString("YUYAN", str);
        prefs.editor.commit();
        // Only "zh_cn" picks simplified Chinese; any other code, such as "en", still applies
        // traditional Chinese, while isTraditional then returns false.
        Locale locale = "zh_cn".equals(str) ? Locale.SIMPLIFIED_CHINESE : Locale.TRADITIONAL_CHINESE;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        // Changes the configuration of the given context's resources in place.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static boolean isTraditional() {
        return "zh_tw".equals(language);
    }
}
