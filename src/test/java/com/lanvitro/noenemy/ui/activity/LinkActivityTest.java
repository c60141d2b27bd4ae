package com.lanvitro.noenemy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.book.DbHelper;
import app.dialog.CopyConfirmDialog;
import app.settings.AppSettings;
import bookserver.BookServer;

/** The shelf import: another user's id from a link or the clipboard copies that user's shelf. */
@RunWith(RobolectricTestRunner.class)
public class LinkActivityTest extends AppTestBase {

    @Test
    public void aLinkWithAUserIdImportsThatUsersShelfIntoTheShelfTab() throws Exception {
        CollectFragment shelf = shelfTab(guide(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        waitUntil(() -> shelf.loading.getViewStatus() == 2); // empty

        // the link opens LinkActivity, which asks first
        LinkActivity link = open("xssuper://copy/0123456789abcdef");
        CopyConfirmDialog dialog = link.dialog;
        assertTrue(dialog.isShowing());
        dialog.confirmButton.performClick();
        waitUntil(() -> !dialog.isShowing());
        assertTrue(link.isFinishing());
        waitUntil(() -> shelf.adapter != null && shelf.adapter.getItemCount() == 3);
        assertEquals(new HashSet<>(Arrays.asList("1001", "2003", "1005")), ids(shelf.adapter.collectBooks));
        NewUserBook read = DbHelper.getInstance().bookDao.load("1001");
        assertTrue(read.readed);
        assertEquals((int) BookServer.shelf("0123456789abcdef").get("1001"), read.currChar);

        // the copy is made once: a later link asks nothing
        LinkActivity again = open("xssuper://copy/fedcba9876543210");
        assertNull(again.dialog);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aLinkAtFirstStartHandsTheIdToTheGuideWhoseEndImportsTheShelf() throws Exception {
        LinkActivity link = open("xssuper://copy/fedcba9876543210");
        assertNull(link.dialog);
        Intent splash = shadowOf(link).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        CollectFragment shelf = shelfTab(guide(Robolectric.buildActivity(SplashActivity.class, splash).setup().get()));
        waitUntil(() -> shelf.adapter != null && shelf.adapter.getItemCount() == 2);
        assertEquals(new HashSet<>(Arrays.asList("2001", "2002")), ids(shelf.adapter.collectBooks));
        assertEquals("-1", AppSettings.getSyncStatus());
    }

    @Test
    public void anIdOnTheClipboardIsTakenAtFirstStartAndAFailedFetchStillOpensTheMainScreen() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RootApp.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("devid", "0123456789abcdef"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        BookServer.down = true;
        CollectFragment shelf = shelfTab(guide(splash));
        assertTrue(BookServer.requests.stream().anyMatch(line -> line.contains("uid=0123456789abcdef")));
        assertEquals(RootApp.getResString(R.string.otherappcover), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DbHelper.getInstance().bookDao.count());
        assertEquals("", AppSettings.getSyncStatus());
        waitUntil(() -> shelf.loading.getViewStatus() == 2);
    }

    /** Opens a link the way the system does: the activity its intent filter names. */
    private static LinkActivity open(String uri) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        String name = RootApp.instance.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(LinkActivity.class.getName(), name);
        return Robolectric.buildActivity(LinkActivity.class, intent).setup().get();
    }

    /** Ends the first-start guide and opens the shelf tab of the main screen it leads to. */
    private static MainActivity guide(SplashActivity splash) throws Exception {
        splash.nextPage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        splash.nextPage.performClick();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static CollectFragment shelfTab(MainActivity main) {
        main.navView.setSelectedItemId(R.id.navigation_collect);
        shadowOf(Looper.getMainLooper()).idle();
        return (CollectFragment) main.pagerAdapter.getItem(2);
    }

    private static Set<String> ids(List<NewUserBook> books) {
        Set<String> ids = new HashSet<>();
        for (NewUserBook book : books) {
            ids.add(book._id);
        }
        return ids;
    }
}
