package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads another user's id out of a shared link's path or the clipboard text, and opens links and
 * other apps.
 */
public class ChannelResolver {
    public static final ChannelResolver instance = new ChannelResolver();
    private static final Pattern USER_ID = Pattern.compile("(?:^|/)([0-9a-fA-F]{16})/?$");

    public static boolean isUserId(String text) {
        return text != null && text.matches("[0-9a-fA-F]{16}");
    }

    /**
     * The id is the whole text or the last segment of a link; anything else gives "".
     */
    public String resolve(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = USER_ID.matcher(text.trim());
        return matcher.find() ? matcher.group(1).toLowerCase() : "";
    }

    public boolean isInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
