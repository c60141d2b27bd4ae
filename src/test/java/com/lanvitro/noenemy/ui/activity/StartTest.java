package com.lanvitro.noenemy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;
import com.lanvitro.noenemy.ui.booklib.BookLibFragment;
import com.lanvitro.noenemy.ui.home.HomeFragment;
import com.lanvitro.noenemy.ui.owner.OwnerFragment;
import com.lanvitro.noenemy.ui.web.WebActivity;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.AppSettings;
import app.settings.Prefs;
import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideThenTheMainScreenAndLaterStartsSkipIt() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.guide.getVisibility());
        assertEquals(0, splash.guidePager.getCurrentItem());

        // the privacy link opens the policy page, which the server answers unsigned, unlike its API
        splash.zhengce.performClick();
        assertPolicyShown(shadowOf(splash).getNextStartedActivity());
        HttpURLConnection api = (HttpURLConnection) new URL(BookServer.baseUrl() + "/app/config").openConnection();
        assertTrue(new String(api.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":1001"));
        shadowOf(Looper.getMainLooper()).idle();

        // page 1: the script, traditional until one is picked; the tags follow it
        assertTrue(splash.traditionalTextView.isSelected());
        splash.traditionalTextView.performClick();
        assertTrue(tags(splash).contains("熱血"));
        splash.simpleTextView.performClick();
        assertTrue(splash.simpleTextView.isSelected() && !splash.traditionalTextView.isSelected());
        assertEquals("zh_cn", Prefs.getInstance().preferences.getString("YUYAN", null));
        assertTrue(tags(splash).contains("热血"));
        splash.nextPage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, splash.guidePager.getCurrentItem());
        assertEquals(splash.getString(R.string.begingunire), splash.nextPage.getText().toString());

        // page 2: the gender (the saved one shown chosen) over the tag cloud of that gender
        int chosen = splash.getResColor(R.color.colorPrimary);
        assertTrue(splash.manItem.isSelected() && splash.manItem.getCurrentTextColor() == chosen);
        assertEquals(sorted(R.array.mantags, splash), sorted(tags(splash)));
        splash.girlItem.performClick();
        assertFalse(AppSettings.isSexMan());
        assertTrue(splash.girlItem.getCurrentTextColor() == chosen && splash.manItem.getCurrentTextColor() != chosen);
        assertEquals(sorted(R.array.girltags, splash), sorted(tags(splash)));

        // the configuration the guide fetched is in place before the main screen reads it
        waitUntil(() -> AppSettings.getAppInfo() != null && BookServer.registered.size() == 1);
        splash.nextPage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Prefs.getInstance().preferences.getBoolean("STARTAPPFIRST", true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // nothing newer is advertised and no app is listed, so no prompt covers it
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        BottomNavigationView nav = main.navView;
        assertEquals(4, nav.getMenu().size());
        Class<?>[] pages = {HomeFragment.class, BookLibFragment.class, CollectFragment.class, OwnerFragment.class};
        for (int i = 0; i < 4; i++) {
            nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.mainPage.getCurrentItem());
            assertTrue(pages[i].isInstance(main.pagerAdapter.getItem(i)));
            assertNotNull(main.pagerAdapter.getItem(i).getView());
        }
        // so does the me tab's policy entry
        main.findViewById(R.id.ownerpolicy).performClick();
        assertPolicyShown(shadowOf(main).getNextStartedActivity());

        // a second start skips the guide, keeps the choices and opens the main screen after the delay
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.guide.getVisibility());
        assertFalse(again.sexMan);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** WebActivity, started with this intent, loads a page that the server answers with its policy. */
    private static void assertPolicyShown(Intent intent) throws Exception {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.startsWith(BookServer.baseUrl()));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertEquals("text/html; charset=utf-8", page.getContentType());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>隐私政策</h1>"));
    }

    /** The tags the cloud shows, once drawn. */
    private static List<String> tags(SplashActivity splash) throws InterruptedException {
        settle(splash);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < splash.tagCloudView.getChildCount(); i++) {
            shown.add(((TextView) splash.tagCloudView.getChildAt(i).findViewById(R.id.tagCloud)).getText().toString());
        }
        return shown;
    }

    private static List<String> sorted(int array, SplashActivity splash) {
        return sorted(Arrays.asList(splash.getResources().getStringArray(array)));
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        copy.sort(null);
        return copy;
    }
}
