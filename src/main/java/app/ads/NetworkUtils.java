package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.lanvitro.noenemy.RootApp;

import java.security.SecureRandom;

import app.settings.Prefs;

/**
 * Connectivity and this install's id. The app has no accounts: the device id is the user id that
 * the server keys the shelf by, and that a shared link or the clipboard carries to another device.
 */
public class NetworkUtils {
    private static final String KEY_DEVICE_ID = "DEVICEID";

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) RootApp.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sixteen hex digits: the saved id, else ANDROID_ID, else a random one; saved on first use.
     */
    public static String getDeviceId() {
        Prefs prefs = Prefs.getInstance();
        String id = prefs.preferences.getString(KEY_DEVICE_ID, "");
        if (!id.isEmpty()) {
            return id;
        }
        id = Settings.Secure.getString(RootApp.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!ChannelResolver.isUserId(id)) {
            StringBuilder builder = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 16; i++) {
                builder.append(Character.forDigit(random.nextInt(16), 16));
            }
            id = builder.toString();
        }
        setDeviceId(id);
        return id;
    }

    public static void setDeviceId(String id) {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putString(KEY_DEVICE_ID, id.toLowerCase());
        prefs.editor.commit();
    }
}
