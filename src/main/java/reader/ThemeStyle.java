package reader;

/**
 * One background theme of the reading page: its slot index, page and text colours, the swatch
 * the theme list shows, and whether the list has it selected.
 */
public class ThemeStyle {
    public int index;
    public int bgColor;
    public int textColor;
    public int iconRes;
    public boolean selected;

    public ThemeStyle(int index, int bgColor, int textColor, int iconRes) {
        this.index = index;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.iconRes = iconRes;
    }
}
