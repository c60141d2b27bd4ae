/*
 * Formats the current time and compares timestamp strings with shared formatters. The "ago" label
 * strings are loaded from app resources when the class is first used, so RootApp must be able to
 * resolve strings by then.
 */
package app.settings;

import android.text.TextUtils;

import com.lanvitro.noenemy.RootApp;
import com.wudiread.xssuper.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static final String minutesAgo= RootApp.getResString(R.string.minbefore);
    public static final String secondsAgo = RootApp.getResString(R.string.secbefore);
    public static final String hoursAgo = RootApp.getResString(R.string.hourbefore);
    public static final String daysAgo = RootApp.getResString(R.string.daybeforeyes);
    public static final String monthsAgo = RootApp.getResString(R.string.monthbefore);
    public static final String yearsAgo = RootApp.getResString(R.string.yearbefore);
    /**
     * isBefore parses with this pattern; formatNow formats with a pattern of its own.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * today formats with this pattern, and AppSettings.isToday compares stored dates against that
     * text.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /** Stands for a figure not worked out yet. */
    public static final String DEFAULT_TEXT = "0";

    /**
     * A blank or whitespace-only pattern selects "yyyy-MM-dd". A null pattern throws
     * NullPointerException.
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat();
        // trim makes a whitespace-only pattern count as blank.
        if (pattern.trim().equals("")) {
            format.applyPattern("yyyy-MM-dd");
        } else {
            format.applyPattern(pattern);
        }

        // A new Date on every call gives the moment of the call in the default time zone.
        return format.format(new Date());
    }

    public static String today() {
        Calendar c = Calendar.getInstance();
        // Calendar.getInstance gives the current moment in the default time zone and locale.
        return dateFormat.format(c.getTime());

    }

    /**
     * Returns true only when now is strictly later than before: for two strings one second apart
     * in that order it returns true, for equal strings false.
     */
    public static boolean isBefore(String before, String now) {

        try {
            // Empty or null input returns false before any parsing; a parse failure is caught
            // below and also gives false.
            if (TextUtils.isEmpty(now)) return false;
            if (TextUtils.isEmpty(before)) return false;
            // Both strings must start with text matching "yyyy-MM-dd HH:mm:ss"; parse ignores any
            // text after the match.
            Long beforeTime = dateTimeFormat.parse(before).getTime();

            Long nowTime = dateTimeFormat.parse(now).getTime();
            Long time = nowTime - beforeTime;
            if (time > 0) {
                return true;
            }

        } catch (Exception e) {

        }
        return false;

    }

}
