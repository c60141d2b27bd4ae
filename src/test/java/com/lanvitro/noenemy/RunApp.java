package com.lanvitro.noenemy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The run command (README): starts the app under Robolectric from the manifest's launcher activity,
 * against the stand-in server (AppTestBase starts it, as for the tests), and prints each screen it
 * reaches with its visible texts: a first start through the guide to the main screen and its four
 * tabs, then a second start.
 * Run with {@code mvn -q test -Dtest=RunApp}; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        System.out.println("stand-in server: " + System.getProperty("xssuper.server"));
        System.out.println("\n#### first start");
        Activity splash = launch();
        show(splash, "guide page 1");
        tap(splash, R.id.nextPage);
        show(splash, "guide page 2");
        tap(splash, R.id.nextPage);
        Activity main = next(splash);
        show(main, "main screen");
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        for (int i = 1; i < 4; i++) {
            nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
            show(main, "tab " + nav.getMenu().getItem(i).getTitle());
        }
        main.finish();

        System.out.println("\n#### second start");
        splash = launch();
        show(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(next(splash), "main screen");
    }

    /** Starts what the launcher would: the manifest's MAIN/LAUNCHER activity. */
    private static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, brought up. */
    private static Activity next(Activity from) throws Exception {
        settle(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        System.out.println("-> tap \"" + view.getText() + "\"");
        view.performClick();
    }

    /** Prints the screen's visible texts, then those of each dialog showing over it. */
    private static void show(Activity activity, String what) throws InterruptedException {
        settle(activity);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + what);
        print(activity.getWindow().getDecorView(), "   ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("   [dialog " + dialog.getClass().getSimpleName() + "]");
                print(dialog.getWindow().getDecorView(), "     ");
            }
        }
    }

    /** Index of the last child that hides the ones before it (shown, opaque, filling the group). */
    private static int covered(ViewGroup group) {
        for (int i = group.getChildCount() - 1; i > 0; i--) {
            View child = group.getChildAt(i);
            if (child.isShown() && child.getBackground() != null && child.getWidth() > 0
                    && child.getLeft() == group.getScrollX() && child.getTop() == group.getScrollY()
                    && child.getWidth() == group.getWidth() && child.getHeight() == group.getHeight()) {
                return i;
            }
        }
        return 0;
    }

    private static void print(View view, String indent) {
        if (!view.isShown() || view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = covered(group); i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
