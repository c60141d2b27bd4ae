package d2;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

/**
 * The system bars of the screen an activity is on: status bar height, and whether a navigation
 * bar is shown and how tall it is.
 */
public class ScreenConfig {
    public int statusBarHeight;
    public boolean hasNavigationBar;
    public int navigationBarHeight;

    public ScreenConfig(Activity activity) {
        Resources resources = activity.getResources();
        statusBarHeight = dimen(resources, "status_bar_height");
        // A navigation bar takes the difference between the real screen and the app's window.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point usable = new Point();
        display.getRealSize(real);
        display.getSize(usable);
        hasNavigationBar = real.y > usable.y || real.x > usable.x;
        navigationBarHeight = hasNavigationBar ? dimen(resources, "navigation_bar_height") : 0;
    }

    private static int dimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
