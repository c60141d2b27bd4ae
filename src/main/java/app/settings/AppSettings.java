/*
 * Stores app settings in the shared Prefs singleton under fixed keys. Each getter reads with its
 * own default. Each setter writes and commits at once, either through Prefs.putInt or directly on
 * the shared editor. Structured values, the app info object and the del map, are kept as JSON
 * strings through Gson and parsed again on every read.
 */
package app.settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitro.noenemy.network.bean.up.AppInfoData;

import java.util.HashMap;

public class AppSettings {

    private static final String KEY_DAY_MODE = "DAYMODE";
    private static final String KEY_SEX_MAN = "SEXMAN";
    private static final String KEY_TODAY_DURATION = "TODAYREAD";
    private static final String KEY_DATE_TODAY = "DATETODAY";
    private static final String KEY_CHAPPING_TIME = "CHAPINGTIME";
    private static final String KEY_SYNC_STATUS = "SyncStatus";
    private static final String KEY_RECOMMEND_ONCE = "RECOMMENDONCE";
    private static final String DAYCOLOR = "dayColor";

    private static final String KEY_DEL_LIST = "DelMap";

    private static  final String APPINFODATA ="AppInfoData";

    /**
     * Returns 0 until setDayColor has stored a value.
     */
    public static int getDayColor(){
        return Prefs.getInstance().getInt(DAYCOLOR,0);
    }

    /**
     * Returns null when nothing is stored under APPINFODATA; otherwise each call parses a new
     * object from the stored JSON.
     */
    public static AppInfoData getAppInfo(){

        String jsonStr = Prefs.getInstance().preferences.getString(APPINFODATA,"");
        if(jsonStr.isEmpty())return null;
  return new Gson().fromJson(jsonStr,AppInfoData.class);
    }

    /**
     * Reads KEY_DAY_MODE, where setNightMode stores the night mode flag; false when never set.
     */
    public static boolean isNightMode() {
        return Prefs.getInstance().getBoolean(KEY_DAY_MODE, false);
    }

    /**
     * Never returns null: an empty map comes back when no JSON is stored or when the stored text
     * parses to null, such as the literal "null".
     */
    public static HashMap<String, Integer> getDelMap(){
        HashMap<String, Integer> delmap = new HashMap<>();
        String jsonStr= Prefs.getInstance().preferences.getString(KEY_DEL_LIST,"");

        if(!jsonStr.isEmpty()){
           // The TypeToken keeps the generic types, so Gson builds a HashMap of String to Integer
           // rather than a raw map.
           HashMap<String, Integer> delmap1= new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, Integer>>(){}.getType());
           if(delmap1!=null){
               return delmap1;
           }
        }

        return delmap;
    }

    public static String getSyncStatus() {
        return Prefs.getInstance().preferences.getString(KEY_SYNC_STATUS, "");
    }

    /**
     * Defaults to true until setSexMan stores a value.
     */
    public static boolean isSexMan() {
        return Prefs.getInstance().getBoolean(KEY_SEX_MAN, true);
    }

    /**
     * True only when the stored string equals today's "yyyy-MM-dd" text from TimeUtils.today, so
     * setDateToday must be given that same format.
     */
    public static boolean isToday() {
        return TimeUtils.today().equals(Prefs.getInstance().preferences.getString(KEY_DATE_TODAY, ""));
    }

    public static void setChapingTime(long time) {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putLong(KEY_CHAPPING_TIME, time);
        // commit writes synchronously; every setter that uses the shared editor commits right
        // after its put.
        prefs.editor.commit();
    }

    public static void setDayColor(int color){
        Prefs.getInstance().putInt(DAYCOLOR,color);
    }

    public static void setNightMode(boolean nightMode) {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putBoolean(KEY_DAY_MODE, nightMode);
        prefs.editor.commit();
    }

    public static void setSexMan(boolean isMan) {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putBoolean(KEY_SEX_MAN, isMan);
        prefs.editor.commit();
    }

    /**
     * Each type gets its own key by being appended to "NtfDialogTipCountByType", so type "a" is
     * stored under "NtfDialogTipCountByTypea".
     */
    public static void setNtfDialogTipCount(String type, int count) {
        Prefs.getInstance().putInt("NtfDialogTipCountByType" + type, count);
    }

    public static void setRecommendOnce(boolean once) {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putBoolean(KEY_RECOMMEND_ONCE, once);
        prefs.editor.commit();
    }

    public static void setSyncStatus(String status) {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putString(KEY_SYNC_STATUS, status);
        prefs.editor.commit();
    }

    public static void setTodayRead(long duration) {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putLong(KEY_TODAY_DURATION, duration);
        prefs.editor.commit();
    }

    public static void setDateToday(String date) {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putString(KEY_DATE_TODAY, date);
        prefs.editor.commit();
    }
}
