package com.lanvitro.noenemy.ui.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.book.DbHelper;
import app.settings.AppSettings;
import app.settings.Prefs;
import reader.ReadSettings;
import talk.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class OwnerFragmentTest extends AppTestBase {

    /** The main screen on its Me tab. */
    private static MainActivity startOnMeTab() throws Exception {
        DbHelper.instance = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navView.setSelectedItemId(main.navView.getMenu().getItem(3).getItemId());
        settle(main);
        return main;
    }

    private static OwnerFragment me(MainActivity main) {
        return (OwnerFragment) main.pagerAdapter.getItem(3);
    }

    /** Opens a book's detail page, taps read and brings the reader up on its first chapter. */
    private static ActivityController<SuperActivity> read(MainActivity main, String bookId) throws Exception {
        PresentActivity.start(main, bookId);
        PresentActivity present = Robolectric.buildActivity(PresentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> present.book != null);
        present.findViewById(R.id.pleaseread).performClick();
        Intent intent = shadowOf(present).getNextStartedActivity();
        ActivityController<SuperActivity> reader = Robolectric.buildActivity(SuperActivity.class, intent).setup();
        waitUntil(() -> new File(StoragePaths.cacheDir, "bookcache").list() != null
                && new File(StoragePaths.cacheDir, "bookcache").list().length > 0);
        return reader;
    }

    @Test
    public void theReadingTimesGrowAfterReadingAndTodaysStartAgainOnANewDay() throws Exception {
        MainActivity main = startOnMeTab();
        OwnerFragment me = me(main);
        // nothing read yet: at least one minute each, and a ranking between 100000 and 300000
        String none = RootApp.getResString(R.string.totalread) + "1" + RootApp.getResString(R.string.minute) + "，"
                + RootApp.getResString(R.string.todayread) + "1" + RootApp.getResString(R.string.minute);
        assertEquals(none, me.totalRead.getText().toString());
        int ranking = Prefs.getInstance().preferences.getInt("RANKING", 0);
        assertTrue(ranking >= 100000 && ranking < 300000);
        assertEquals(RootApp.getResString(R.string.todayranking) + ranking, me.tvRanking.getText().toString());

        // two and a half hours in the reader
        ActivityController<SuperActivity> reader = read(main, "1001");
        // (the reader times with the wall clock: its start is moved back instead of waiting)
        reader.get().readStartTime -= Duration.ofMinutes(150).toMillis();
        reader.pause().stop().destroy();
        main = startOnMeTab();
        String hour = RootApp.getResString(R.string.hour);
        assertEquals(RootApp.getResString(R.string.totalread) + "2" + hour + "，"
                + RootApp.getResString(R.string.todayread) + "2" + hour, me(main).totalRead.getText().toString());

        // the next day today's time starts again, the total stays
        Prefs.getInstance().editor.putString("DATETODAY", "2000-01-01").commit();
        main = startOnMeTab();
        assertEquals(RootApp.getResString(R.string.totalread) + "2" + hour + "，"
                + RootApp.getResString(R.string.todayread) + "1" + RootApp.getResString(R.string.minute),
                me(main).totalRead.getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheChapterCache() throws Exception {
        MainActivity main = startOnMeTab();
        read(main, "2001").pause().stop().destroy();
        File bookCache = new File(StoragePaths.cacheDir, "bookcache");
        assertTrue(bookCache.list().length > 0);

        main = startOnMeTab();
        OwnerFragment me = me(main);
        assertNotEquals("0B", me.ownerchche.descView.getText().toString());
        me.ownerchche.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bookCache.exists() && bookCache.list().length > 0);
        assertEquals("0B", me.ownerchche.descView.getText().toString());
        assertEquals(RootApp.getResString(R.string.hascleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nightModeDimsTheMainScreenAndTheReaderAndIsKept() throws Exception {
        MainActivity main = startOnMeTab();
        assertEquals(View.GONE, main.dayMode.getVisibility());
        me(main).daynight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSettings.isNightMode());
        assertEquals(View.VISIBLE, main.dayMode.getVisibility());
        assertEquals(RootApp.getResString(R.string.modenight), me(main).daynight.descView.getText().toString());

        // the reader opens dimmed, on the night theme
        SuperActivity reader = read(main, "1001").get();
        assertEquals(10 / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(6, ReadSettings.getInstance().theme);

        // kept across a restart, and the switch turns it off again
        main = startOnMeTab();
        assertEquals(View.VISIBLE, main.dayMode.getVisibility());
        me(main).daynight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.dayMode.getVisibility());
        assertFalse(AppSettings.isNightMode());
    }
}
