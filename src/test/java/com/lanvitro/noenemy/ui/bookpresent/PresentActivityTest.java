package com.lanvitro.noenemy.ui.bookpresent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.dao.NewUserBookDao;
import com.lanvitro.noenemy.dao.RemoteChapterDao;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.adapter.list.CollectAdapter;
import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.lanvitro.noenemy.ui.feedback.FeedbackActivity;
import com.lanvitro.noenemy.ui.home.HomeFragment;
import com.lanvitro.noenemy.ui.home.HomeSonFragment;
import com.lanvitro.noenemy.ui.tags.TagBookActivity;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ads.NetworkUtils;
import app.book.BookShelf;
import app.book.DbHelper;
import app.holder.BookHolder;
import app.settings.TimeUtils;
import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
public class PresentActivityTest extends AppTestBase {

    /** The home tab's first page (the reader's gender). */
    private static HomeSonFragment home(MainActivity main) {
        HomeFragment home = (HomeFragment) main.pagerAdapter.getItem(0);
        return (HomeSonFragment) home.pager.getAdapter().instantiateItem(home.pager, 0);
    }

    /** The main screen as a (re)start brings it up, its home list loaded. */
    private static MainActivity startMain() throws Exception {
        DbHelper.instance = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> home(main).wondfulAdapter != null && home(main).wondfulAdapter.getItemCount() > 0);
        settle(main);
        return main;
    }

    /** The titles the shelf tab shows. */
    private static List<String> shelf(MainActivity main) throws Exception {
        main.navView.setSelectedItemId(main.navView.getMenu().getItem(2).getItemId());
        CollectFragment collect = (CollectFragment) main.pagerAdapter.getItem(2);
        settle(main);
        List<String> titles = new ArrayList<>();
        CollectAdapter adapter = collect.adapter;
        if (adapter != null && adapter.collectBooks != null) {
            for (NewUserBook book : adapter.collectBooks) {
                titles.add(book.bkName);
            }
        }
        return titles;
    }

    /** Taps the first book of the home list and brings its detail page up, loaded. */
    private static PresentActivity openFirstHotBook(MainActivity main) throws Exception {
        home(main).wondfulbooks.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PresentActivity.class.getName(), intent.getComponent().getClassName());
        PresentActivity present = Robolectric.buildActivity(PresentActivity.class, intent).setup().get();
        waitUntil(() -> present.book != null);
        settle(present);
        return present;
    }

    @Test
    public void aBookFromTheHomeListShowsItsDataGoesOnAndOffTheShelfAndOpensTheReader() throws Exception {
        MainActivity main = startMain();
        PresentActivity present = openFirstHotBook(main);
        // the most read male book of the stand-in, in the reader's script
        assertEquals("1005", present.bookId);
        assertEquals("西遊記", present.bookTitle.getText().toString());
        assertEquals("吳承恩", present.bookWriteBy.getText().toString());
        assertTrue(present.lastchapter.getText().toString().endsWith(present.book.lastSection));
        assertEquals(4, present.tags.getChildCount());
        // the stand-in's cover, blurred behind the top of the page
        PresentActivity shown = present;
        waitUntil(() -> shown.presenttop.getDrawable() != null);
        assertEquals(View.GONE, present.loading.loadingView.getVisibility());
        assertFalse(present.collected);
        // a tag opens its books, feedback opens the book's feedback page
        present.tags.getChildAt(0).performClick();
        Intent tag = shadowOf(present).getNextStartedActivity();
        assertEquals(TagBookActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals(present.tags.tags.get(0), tag.getStringExtra("KEY_CATE"));
        present.findViewById(R.id.feedback).performClick();
        Intent feedback = shadowOf(present).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("1005", feedback.getStringExtra("KEY_BOOKID"));
        shadowOf(Looper.getMainLooper()).idle();

        present.findViewById(R.id.collect).performClick();
        waitUntil(() -> BookServer.shelf(NetworkUtils.getDeviceId()).containsKey("1005"));
        assertTrue(present.collected);
        assertEquals(RootApp.getResString(R.string.successfultoadd), ShadowToast.getTextOfLatestToast());

        main = startMain();
        assertEquals(List.of("西遊記"), shelf(main));

        present = openFirstHotBook(main);
        assertTrue(present.collected);
        shadowOf(Looper.getMainLooper()).idle();
        present.findViewById(R.id.collect).performClick();
        waitUntil(() -> !BookServer.shelf(NetworkUtils.getDeviceId()).containsKey("1005"));
        assertFalse(present.collected);

        main = startMain();
        assertEquals(List.of(), shelf(main));

        // read opens the reader on this book
        present = openFirstHotBook(main);
        present.findViewById(R.id.pleaseread).performClick();
        Intent read = shadowOf(present).getNextStartedActivity();
        assertEquals(SuperActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1005", ((NewUserBook) BookHolder.bookCache.get(read.getStringExtra("BKKEY")))._id);
        // reading again closes the reader still open
        SuperActivity reader = Robolectric.buildActivity(SuperActivity.class, read).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        present.findViewById(R.id.pleaseread).performClick();
        assertTrue(reader.isFinishing());
        assertEquals(SuperActivity.class.getName(), shadowOf(present).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The detail page as PresentActivity.start opens it. */
    private static PresentActivity open(String id) {
        Activity host = Robolectric.setupActivity(Activity.class);
        PresentActivity.start(host, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PresentActivity.class, intent).setup().get();
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoadsTheBook() throws Exception {
        BookServer.down = true;
        PresentActivity present = open("2001");
        waitUntil(() -> present.loading.errorView != null && present.loading.errorView.getVisibility() == View.VISIBLE);
        assertNull(present.book);
        // without a loaded book the buttons do nothing
        present.findViewById(R.id.collect).performClick();
        assertFalse(BookShelf.isBookExist("2001"));

        BookServer.down = false;
        present.loading.errorView.findViewById(R.id.retrybutton).performClick();
        waitUntil(() -> present.book != null);
        assertEquals("紅樓夢", present.bookTitle.getText().toString());
        assertEquals(View.GONE, present.loading.errorView.getVisibility());
    }

    @Test
    public void theShelfCopyTakesTheServersNewsAndDropsAChapterListLongerThanTheServers() throws Exception {
        PresentActivity present = open("1005");
        waitUntil(() -> present.book != null);
        present.findViewById(R.id.collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the stored copy knew more chapters than the server now lists, and has their list
        NewUserBook stored = stored("1005");
        stored.realSize = 5;
        stored.lastTime = TimeUtils.today() + " 00:00:00"; // its last chapter came out earlier today
        DbHelper.getInstance().bookDao.update(stored);
        RemoteChapterDao chapters = DbHelper.getDaoSession().remoteChapterDao;
        chapters.insert(new RemoteChapter("1005_1", "第一回", "1005", 0, 0L, 0L));
        BookServer.addChapter("1005", "第四回 新章", "……");
        TimeUtils.formatNow("yyyy-MM-dd"); // a date-only stamp taken meanwhile

        PresentActivity again = open("1005");
        waitUntil(() -> again.book != null);
        NewUserBook merged = stored("1005");
        assertTrue(merged.hasUp);
        assertEquals(4, merged.sectionNo);
        assertEquals("第四回 新章", merged.lastChapter);
        assertTrue(merged.readTime != null && merged.readTime.equals(stored.readTime));
        waitUntil(() -> chapters.queryBuilder().where(RemoteChapterDao.Properties.Id.eq("1005")).count() == 0);
    }

    private static NewUserBook stored(String id) {
        DbHelper.getInstance().bookDao.detachAll();
        return DbHelper.getInstance().bookDao.queryBuilder().where(NewUserBookDao.Properties._id.eq(id)).unique();
    }

    @Test
    public void theShelfTakesBooksUpTo201AndRefusesMore() throws Exception {
        for (int i = 0; i < 200; i++) {
            NewUserBook book = new NewUserBook();
            book._id = "x" + i;
            book.bkName = "book " + i;
            BookShelf.updateReadTime(book);
        }
        PresentActivity present = open("2001");
        waitUntil(() -> present.book != null);
        present.findViewById(R.id.collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(present.collected);
        assertTrue(BookShelf.isBookExist("2001"));
        waitUntil(() -> BookServer.shelf(NetworkUtils.getDeviceId()).containsKey("2001"));

        PresentActivity next = open("2002");
        waitUntil(() -> next.book != null);
        next.findViewById(R.id.collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RootApp.getResString(R.string.lessonehand), ShadowToast.getTextOfLatestToast());
        assertFalse(next.collected);
        assertFalse(BookShelf.isBookExist("2002"));
        assertEquals(201, DbHelper.getInstance().bookDao.queryBuilder().list().size());
        // nor is the refused book sent to the server's shelf
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BookServer.shelf(NetworkUtils.getDeviceId()).containsKey("2002"));
    }

}
