/*
 * Reads the text of the first item on the system clipboard through the app-wide context and treats
 * any missing piece as no text.
 */
package app.store;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.lanvitro.noenemy.RootApp;

import java.util.Objects;

public class ClipboardReader {

    /**
     * Returns the first clip item's text, or "" when there is no clipboard, clip, item or text.
     */
    public static String getClipText() {

        String text = null;
        // Uses RootApp.context, so it must be set before the first call; getSystemService may
        // return null, which the next check handles.
        ClipboardManager clipboardManager = (ClipboardManager) RootApp.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            if (clipboardManager.hasPrimaryClip()) {
                if (clipboardManager.getPrimaryClip() != null) {
                    if (clipboardManager.getPrimaryClip().getItemCount() > 0) {
                        // getText can be null for items without text; Objects.toString turns that
                        // into "" and turns styled text into a plain String.
                        text = Objects.toString(clipboardManager.getPrimaryClip().getItemAt(0).getText(), "");
                        if (!TextUtils.isEmpty(text)) {
                            return text;
                        }
                    }
                }
            }
        }

        return "";

    }

}
