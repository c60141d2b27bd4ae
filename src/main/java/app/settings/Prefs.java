/*
 * Lazily creates one shared instance over a single SharedPreferences file, together with one
 * editor that every caller uses, and adds thin read and write helpers.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvitro.noenemy.RootApp;

public class Prefs {
    /**
     * volatile lets the double-checked test in getInstance see a fully built instance from other
     * threads.
     */
    public static volatile Prefs instance;
    public SharedPreferences.Editor editor;
    /**
     * RootApp.context must be set before the first getInstance call. The file name is the package name
     * plus "sp".
     */
    public SharedPreferences preferences = RootApp.context.getSharedPreferences(RootApp.context.getPackageName() + "sp", Context.MODE_MULTI_PROCESS);

    public Prefs() {
        // One editor is made per instance and reused for every write, so puts from different
        // callers go into the same pending edit until the next commit.
        editor = preferences.edit();
    }

    public static Prefs getInstance() {
        if (instance == null) {
            synchronized (Prefs.class) {
                if (instance == null) {
                    instance = new Prefs();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String value) {
        return preferences.getString(key, null);
    }

    public Prefs putInt(String key, int value) {
        editor.putInt(key, value);
        // commit writes synchronously before returning; returning this allows chained puts.
        editor.commit();
        return this;
    }
}
