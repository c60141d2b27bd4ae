package app.holder;

import android.widget.Toast;

import com.ibm.icu.text.Transliterator;
import com.lanvitro.noenemy.RootApp;

import java.util.HashMap;
import java.util.Map;

import app.ads.ThreadUtils;
import app.settings.LocaleUtils;

/**
 * App-wide helpers: toasts from any thread, the books handed from one screen to the next, and the
 * Simplified/Traditional conversion of Chinese text.
 */
public class BookHolder {
    private static final BookHolder instance = new BookHolder();
    /** Books passed to the reader, under the key its intent carries. */
    public static final Map<String, Object> bookCache = new HashMap<>();
    private static Transliterator toTraditional;
    private static Transliterator toSimple;

    public static BookHolder getInstance() {
        return instance;
    }

    public static void showToast(int resId) {
        showToast(RootApp.getResString(resId));
    }

    public static void showToast(String text) {
        ThreadUtils.postToMainThread(() -> Toast.makeText(RootApp.context, text, Toast.LENGTH_SHORT).show());
    }

    /**
     * Text as shown: in Traditional characters when the reader chose Traditional Chinese, else in
     * Simplified ones (the guide converts its tags back and forth).
     */
    public static synchronized String convert(String text) {
        if (text == null || !LocaleUtils.isTraditional()) {
            return toSimplified(text);
        }
        if (toTraditional == null) {
            toTraditional = Transliterator.getInstance("Hans-Hant");
        }
        return toTraditional.transliterate(text);
    }

    /**
     * Text as the server and the speech engine take it: in Simplified characters.
     */
    public static synchronized String toSimplified(String text) {
        if (text == null) {
            return null;
        }
        if (toSimple == null) {
            toSimple = Transliterator.getInstance("Hant-Hans");
        }
        return toSimple.transliterate(text);
    }
}
