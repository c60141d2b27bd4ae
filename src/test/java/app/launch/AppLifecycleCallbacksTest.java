package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.activity.SplashActivity;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.AdManager;
import app.settings.AppSettings;
import app.settings.Prefs;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleCallbacksTest extends AppTestBase {

    @Test
    public void returningAMinuteAfterTheLastAdShowsTheSplashWithAReadyAd() throws Exception {
        Prefs.getInstance().editor.putBoolean("STARTAPPFIRST", false).commit();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RootApp.instance).clearNextStartedActivities();

        // no ad ready (the stand-in serves none): a return opens nothing
        main.pause().stop();
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RootApp.instance).getNextStartedActivity());

        // an ad ready, but the last one shown less than a minute ago: nothing either
        AdManager.getInstance().interstitial = new ReadyAd();
        AppSettings.setChapingTime(System.currentTimeMillis() - 30000L);
        main.pause().stop();
        main.restart().resume();
        assertNull(shadowOf(RootApp.instance).getNextStartedActivity());

        // a minute after: the splash opens over the app, shows the ad and closes
        AppSettings.setChapingTime(System.currentTimeMillis() - 61000L);
        main.pause().stop();
        main.restart().resume();
        Intent intent = shadowOf(RootApp.instance).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent);
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(System.currentTimeMillis() - Prefs.getInstance().preferences.getLong("CHAPINGTIME", 0L) < 5000L);
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(RootApp.instance).getNextStartedActivity());
    }

    /** A loaded ad, as the ad service would hand one. */
    private static class ReadyAd extends TPInterstitial {
        ReadyAd() {
            super(RootApp.context, "insert");
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }
}
