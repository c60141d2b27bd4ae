package com.lanvitro.noenemy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;
import com.lanvitro.noenemy.ui.booklib.BookLibFragment;
import com.lanvitro.noenemy.ui.home.HomeFragment;
import com.lanvitro.noenemy.ui.owner.OwnerFragment;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.settings.GenderUtils;
import app.settings.LocaleUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideThenTheMainScreenAndLaterStartsSkipIt() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.guide.getVisibility());
        assertEquals(0, splash.guidePager.getCurrentItem());

        // page 1: the script; page 2: the gender over the tag cloud
        splash.findViewById(R.id.simpleText).performClick();
        assertEquals("zh_cn", LocaleUtils.language);
        splash.nextPage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, splash.guidePager.getCurrentItem());
        splash.findViewById(R.id.girlText).performClick();
        assertFalse(GenderUtils.isSexMan());
        splash.nextPage.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.navView;
        assertEquals(4, nav.getMenu().size());
        Class<?>[] pages = {HomeFragment.class, BookLibFragment.class, CollectFragment.class, OwnerFragment.class};
        for (int i = 0; i < 4; i++) {
            nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.mainPage.getCurrentItem());
            assertTrue(pages[i].isInstance(main.pagerAdapter.getItem(i)));
        }

        // a second start skips the guide and opens the main screen after the delay
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.guide.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
