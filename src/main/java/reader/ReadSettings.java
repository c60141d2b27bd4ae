package reader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.wudiread.xssuper.R;

import app.settings.Prefs;

/**
 * The reader's own settings: text, theme, page turning and voice. Each value is read from Prefs
 * and written back there when it changes, so it holds for the next book opened.
 */
public class ReadSettings {
    private static ReadSettings instance;

    // The theme slots: page colour, text colour and the swatch the theme list shows. Slot 6 is
    // the night theme.
    private static final int[] BG_COLORS = {R.color.readbg0, R.color.readbg1, R.color.readbg2,
            R.color.readbg3, R.color.readbg4, R.color.readbg5, R.color.readbg6};
    private static final int[] TEXT_COLORS = {R.color.readtext0, R.color.readtext1, R.color.readtext2,
            R.color.readtext3, R.color.readtext4, R.color.readtext5, R.color.readtext6};
    private static final int[] ICONS = {R.drawable.theme0, R.drawable.theme1, R.drawable.theme2,
            R.drawable.theme3, R.drawable.theme4, R.drawable.theme5, R.drawable.theme6};

    /** Text size in sp (SIZETEXT), 10 to 40. */
    public int textSize;
    /** Bold text (FONTBOLD). */
    public boolean bold;
    /** Line spacing multiplier: 1, 1.7, 2.4 or 3. */
    public float lineSpace;
    /** Index of the background theme, 0 to 6. */
    public int theme;
    /** Page-turn mode (MODESKPI), see BaseAnimation.Mode.getPageMode. */
    public int pageMode;
    /** Volume keys turn pages. */
    public boolean volumeTurnPage;
    /** Speaker of the listen voice (TYPESOUND), 0 to 3. */
    public int voice;
    /** A tap turns the page; with clickAllNext every tap goes forward. */
    public boolean clickTurnPage = true;
    public boolean clickAllNext = false;
    /** Status and navigation bars while reading: hidden or not, dark icons, and their style. */
    public boolean hideStatusBar = false;
    public boolean hideNavigation = false;
    public boolean darkFont = true;
    public int barStyle = 0;
    public int barColor = 0;
    /** Whether listening has stopped. */
    public boolean ttsStopped = true;

    public static synchronized ReadSettings getInstance() {
        if (instance == null) {
            instance = new ReadSettings();
        }
        return instance;
    }

    public ReadSettings() {
        reload();
    }

    /**
     * Reads every stored value again.
     */
    public void reload() {
        Prefs prefs = Prefs.getInstance();
        textSize = prefs.getInt("SIZETEXT", 18);
        bold = prefs.getBoolean("FONTBOLD", false);
        lineSpace = prefs.preferences.getFloat("LINESPACE", 1.7f);
        theme = prefs.getInt("READTHEME", 0);
        pageMode = prefs.getInt("MODESKPI", 0);
        volumeTurnPage = prefs.getBoolean("VOLUMETURN", true);
        voice = prefs.getInt("TYPESOUND", 0);
    }

    /**
     * Stored brightness, 0 to 255.
     */
    public int getBrightness() {
        return Prefs.getInstance().getInt("LIGHTLEVEL", 128);
    }

    /**
     * True while the reader follows the system brightness.
     */
    public boolean isFollowSystem() {
        return Prefs.getInstance().getBoolean("FOLLOWSYS", true);
    }

    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putFloat("LINESPACE", lineSpace);
        prefs.editor.commit();
    }

    public void setTheme(int theme) {
        this.theme = theme;
        Prefs.getInstance().putInt("READTHEME", theme);
    }

    /**
     * Takes the theme stored last, which another screen may have changed.
     */
    public void refreshTheme() {
        theme = Prefs.getInstance().getInt("READTHEME", theme);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        this.volumeTurnPage = volumeTurnPage;
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putBoolean("VOLUMETURN", volumeTurnPage);
        prefs.editor.commit();
    }

    public void setTtsStopped(boolean ttsStopped) {
        this.ttsStopped = ttsStopped;
    }

    /**
     * The theme in slot index; an index outside 0..6 gives slot 0.
     */
    public ThemeStyle getThemeStyle(int index, Context context) {
        if (index < 0 || index >= BG_COLORS.length) {
            index = 0;
        }
        return new ThemeStyle(index, ContextCompat.getColor(context, BG_COLORS[index]),
                ContextCompat.getColor(context, TEXT_COLORS[index]), ICONS[index]);
    }

    /**
     * The page background for a theme colour. The themes are plain colours, so the flag does not
     * change it.
     */
    public Drawable getReadBackground(Activity activity, boolean flag, int color) {
        return new ColorDrawable(color);
    }
}
