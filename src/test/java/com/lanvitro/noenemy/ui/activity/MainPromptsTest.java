package com.lanvitro.noenemy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.up.AppInfoData;
import com.lanvitro.noenemy.ui.feedback.FeedbackActivity;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.AppUpdateDialog;
import app.dialog.RateDialog;
import app.settings.AppSettings;
import app.settings.Prefs;
import app.store.FileCache;
import bookserver.BookServer;

/** The prompts the main screen opens with: update, uninstall and rating. */
@RunWith(RobolectricTestRunner.class)
public class MainPromptsTest extends AppTestBase {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.wudiread.xssuper";

    @Test
    public void theConfigurationFetchedAtFirstStartDrivesTheUpdateAndUninstallPrompts() throws Exception {
        BookServer.advertise(8200, 0, "新版本 8.2", "https://books.example/app.apk");
        BookServer.uninstallList.add("com.old.reader");
        BookServer.uninstallList.add("com.other.reader");
        installed("com.other.reader");
        MainActivity main = firstStart();

        // a newer version that may be put off: the store page, then the close button
        AppUpdateDialog update = main.updateDialog;
        assertTrue(update.isShowing());
        assertEquals("新版本 8.2", update.contentView.getText().toString());
        assertEquals(View.VISIBLE, update.closeButton.getVisibility());
        update.downloadButton.performClick();
        assertEquals(STORE, nextUrl());
        update.closeButton.performClick();
        assertFalse(update.isShowing());

        // the first listed app that is installed: its uninstall screen opens, and the choice is kept
        assertTrue(main.noticeDialog.isShowing());
        assertEquals("com.other.reader", main.noticeDialog.packageName);
        main.noticeDialog.downloadButton.performClick();
        Intent delete = shadowOf(RootApp.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.other.reader", delete.getDataString());
        assertFalse(main.noticeDialog.isShowing());
        assertEquals(Integer.valueOf(1), AppSettings.getDelMap().get("com.other.reader"));

        // an update that must be taken (odd type) opens its own address and cannot be closed; once
        // the listed app is gone no uninstall prompt shows
        AppInfoData info = AppSettings.getAppInfo();
        info.app_info.ver_type = 5;
        Prefs.getInstance().editor.putString("AppInfoData", new Gson().toJson(info)).commit();
        shadowOf(RootApp.instance.getPackageManager()).removePackage("com.other.reader");
        main = launch();
        update = main.updateDialog;
        assertEquals(View.GONE, update.closeButton.getVisibility());
        update.downloadButton.performClick();
        assertEquals("https://books.example/app.apk", nextUrl());
        update.closeButton.performClick();
        assertTrue(update.isShowing());
        assertFalse(main.noticeDialog.isShowing());
    }

    @Test
    public void theRatingPromptShowsFromTheFourthCountedLaunchADayAfterInstall() throws Exception {
        // the guide's start is not counted (SplashActivity counts the launches after it)
        assertNull(rating(firstStart()));
        long day = 86400000L;
        setTime("INITAPPTIME", System.currentTimeMillis() - day);
        for (int i = 1; i <= 3; i++) {
            assertNull(rating(launch()));
        }
        assertEquals(3, Prefs.getInstance().preferences.getInt("StartCount", 0));
        RateDialog rate = rating(launch());
        assertNotNull(rate);
        rate.closeView.performClick();
        assertFalse(rate.isShowing());

        // not again within three days of the last prompt, nor within a day of install, nor while
        // an update is advertised
        assertNull(rating(launch()));
        setTime("GIVEDATE", System.currentTimeMillis() - 3 * day);
        setTime("INITAPPTIME", System.currentTimeMillis() - day + 60000L);
        assertNull(rating(launch()));
        setTime("INITAPPTIME", System.currentTimeMillis() - day);
        AppInfoData info = AppSettings.getAppInfo();
        info.app_info.ver_vc = 8200;
        Prefs.getInstance().editor.putString("AppInfoData", new Gson().toJson(info)).commit();
        assertNull(rating(launch()));
        info.app_info.ver_vc = 8121;
        Prefs.getInstance().editor.putString("AppInfoData", new Gson().toJson(info)).commit();

        // five stars ask for a store review; fewer open the feedback screen; either ends the prompt
        rate = rating(launch());
        rate.ratingView.getChildAt(4).performClick();
        assertEquals(View.VISIBLE, rate.scoreView.getVisibility());
        assertEquals(rate.getContext().getString(R.string.rateus), rate.scoreView.getText().toString());
        rate.ratingView.getChildAt(2).performClick();
        assertEquals(rate.getContext().getString(R.string.feedbacktoday), rate.scoreView.getText().toString());
        rate.scoreView.performClick();
        assertFalse(rate.isShowing());
        assertEquals(FeedbackActivity.class.getName(), shadowOf(RootApp.instance).getNextStartedActivity().getComponent().getClassName());
        setTime("GIVEDATE", 0L);
        assertNull(rating(launch()));

        Prefs.getInstance().editor.putBoolean("HASSCORE", false).commit();
        rate = rating(launch());
        rate.ratingView.getChildAt(4).performClick();
        rate.scoreView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        assertTrue(Prefs.getInstance().preferences.getBoolean("HASSCORE", false));
    }

    /** The first start through the guide, once the configuration it fetches has landed. */
    private MainActivity firstStart() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> AppSettings.getAppInfo() != null
                && FileCache.getInstance(RootApp.instance).readObject("CACHE_LISTUNINS") != null);
        splash.nextPage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        splash.nextPage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** A later start: the splash, then the main screen after its delay. */
    private static MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static RateDialog rating(MainActivity main) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RateDialog && ((ContextWrapper) dialog.getContext()).getBaseContext() == main
                    && dialog.isShowing()) {
                return (RateDialog) dialog;
            }
        }
        return null;
    }

    private static String nextUrl() {
        Intent intent = shadowOf(RootApp.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RootApp.instance.getPackageManager()).installPackage(info);
    }

    private static void setTime(String key, long time) {
        Prefs.getInstance().editor.putLong(key, time).commit();
    }
}
