package com.lanvitro.noenemy.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.bookcontent.NetPageLoader;
import com.lanvitro.noenemy.bookcontent.PageLoader;
import com.lanvitro.noenemy.bookcontent.TxtChapter;
import com.lanvitro.noenemy.bookcontent.anim.BitmapPageAnimation;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.adapter.holder.TopHolder;
import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.ui.end.EndActivity;
import com.wudiread.xssuper.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.NetworkUtils;
import app.book.BookShelf;
import app.book.DbHelper;
import app.holder.BookHolder;
import app.dialog.ConfirmDialog;
import app.settings.Prefs;

import bookserver.BookServer;

/**
 * The reader (issue 8): a book opened from its detail page or the shelf, paged, jumped by the
 * chapter list, kept at its place, read to its end, and a book or a chapter that fails to load.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends AppTestBase {

    /** Opens the book's detail page and taps "read"; returns the reader once its page is laid out. */
    static SuperActivity openFromDetail(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PresentActivity.class).putExtra("ID", id);
        PresentActivity present = Robolectric.buildActivity(PresentActivity.class, intent).setup().get();
        waitUntil(() -> present.book != null);
        present.findViewById(R.id.pleaseread).performClick();
        return reader(shadowOf(present).getNextStartedActivity());
    }

    /** The first book opened after installing: the first-read guide covers the page until tapped. */
    static SuperActivity openFirstTime(String id) throws Exception {
        SuperActivity reader = openFromDetail(id);
        assertEquals(View.VISIBLE, reader.operateGuide.getVisibility());
        tap(reader, 0.5f);
        assertEquals(View.GONE, reader.operateGuide.getVisibility());
        assertEquals(View.GONE, reader.rootview.getVisibility());
        return reader;
    }

    /** The reader opened on a book (1001 or 1002) at a chapter, as the shelf opens it, once its page shows. */
    public static SuperActivity openAt(String bookId, int chapter) throws Exception {
        NewUserBook book = new NewUserBook();
        book._id = bookId;
        book.bkName = "1001".equals(bookId) ? "三国演义" : "史记";
        book.bkImg = BookServer.baseUrl() + "/cover/" + bookId + ".png";
        book.currChar = chapter;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SuperActivity.start(host, book);
        SuperActivity reader = Robolectric.buildActivity(SuperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitUntil(() -> reader.pageLoader != null && reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH);
        return reader;
    }

    /** The last reader opened, to run the lifecycle the system runs when it is closed. */
    static ActivityController<SuperActivity> lastReader;

    static SuperActivity reader(Intent intent) throws Exception {
        assertEquals(SuperActivity.class.getName(), intent.getComponent().getClassName());
        lastReader = Robolectric.buildActivity(SuperActivity.class, intent).setup();
        SuperActivity reader = lastReader.get();
        waitUntil(() -> reader.pageLoader != null && reader.pageLoader.getChapterStatus() != TxtChapter.Status.LOADING);
        return reader;
    }

    /** A tap on the screen at x (a fraction of its width), half way down. */
    static void tap(SuperActivity reader, float x) throws Exception {
        swipe(reader, x, x);
    }

    /** A finger put down at from and lifted at to (fractions of the width), half way down; the turn then runs. */
    static void swipe(SuperActivity reader, float from, float to) throws Exception {
        drag(reader, from, to, true);
        settle(reader);
        waitUntil(() -> reader.pageLoader.getChapterStatus() != TxtChapter.Status.LOADING);
    }

    /** A finger put down at from and moved to to (fractions of the width), half way down, and lifted if lift. */
    static void drag(SuperActivity reader, float from, float to, boolean lift) {
        View screen = reader.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        float y = screen.getHeight() / 2f;
        float x = screen.getWidth() * from;
        float end = screen.getWidth() * to;
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        if (end != x) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, (x + end) / 2, y, 0));
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, end, y, 0));
        }
        if (lift) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, end, y, 0));
        }
    }

    /** The text of the page shown. */
    static String shown(SuperActivity reader) {
        PageLoader loader = reader.pageLoader;
        return loader.getCurrent().txtChapter.getPage(loader.pagePos).getText();
    }

    /** Opens the chapter list from the menu and taps the chapter at index. */
    static void jumpTo(SuperActivity reader, int index) throws Exception {
        tap(reader, 0.5f);
        reader.opetateSetting.allCatView.performClick();
        assertEquals(View.VISIBLE, reader.chapters.getVisibility());
        settle(reader);
        ((ChapterHolder) reader.chapters.findViewHolderForAdapterPosition(index)).itemView.performClick();
        settle(reader);
        waitUntil(() -> reader.pageLoader.chapterPos == index
                && reader.pageLoader.getChapterStatus() != TxtChapter.Status.LOADING);
    }

    /** A long last chapter for book 1001 (three short ones before it), of several pages. */
    static void addLongChapter() {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            text.append("第").append(i).append("段，玄德引兵来到城下，众将随后。\n");
        }
        BookServer.addChapter("1001", "第四章 长章", text.toString());
    }

    /** The drawn window shows the page: in the page's area, what the page draws on its own. */
    static void assertPageDrawn(SuperActivity reader) throws Exception {
        settle(reader);
        View decor = reader.getWindow().getDecorView();
        Bitmap window = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(window));
        View page = reader.readcontent;
        Bitmap alone = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(alone));
        int[] at = new int[2];
        page.getLocationInWindow(at);
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < alone.getHeight(); y += 2) {
            for (int x = 0; x < alone.getWidth(); x += 2) {
                assertEquals(alone.getPixel(x, y), window.getPixel(at[0] + x, at[1] + y));
                colours.add(alone.getPixel(x, y));
            }
        }
        assertTrue(colours.size() > 2); // the text, not a plain background
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void opensAtTheFirstPageAndTurnsPagesAcrossChapterEnds() throws Exception {
        SuperActivity reader = openFirstTime("1001");
        PageLoader loader = reader.pageLoader;
        assertEquals(0, loader.chapterPos);
        assertEquals(0, loader.pagePos);
        assertTrue(shown(reader).startsWith("第一章 天下大势"));
        assertTrue(shown(reader).contains("话说天下大势，分久必合，合久必分。"));
        assertPageDrawn(reader);

        // a tap on the right goes on: the first chapter is one page, so the next chapter opens
        tap(reader, 0.9f);
        assertEquals(1, loader.chapterPos);
        assertTrue(shown(reader).contains("时巨鹿郡有兄弟三人"));
        assertPageDrawn(reader);
        // a swipe to the right goes back to the last page of the chapter before
        swipe(reader, 0.2f, 0.8f);
        assertEquals(0, loader.chapterPos);
        assertTrue(shown(reader).contains("话说天下大势"));
        // the volume key turns forward as well
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        settle(reader);
        waitUntil(() -> loader.chapterPos == 1);
        assertEquals(1, reader.chapterAdapter.currentIndex);
        // and a jump from the chapter list
        jumpTo(reader, 2);
        assertTrue(shown(reader).startsWith("第三章"));
        assertPageDrawn(reader);

        // a finger dragged to the right brings the page before in over this one, as far as the
        // finger; lifted, the page comes in the rest of the way, and then it is the page shown
        BitmapPageAnimation turn = (BitmapPageAnimation) reader.readcontent.pageAnim;
        drag(reader, 0.2f, 0.5f, false);
        Bitmap frame = Bitmap.createBitmap(reader.readcontent.getWidth(), reader.readcontent.getHeight(), Bitmap.Config.ARGB_8888);
        reader.readcontent.draw(new Canvas(frame));
        int edge = (int) (turn.scrollX - turn.downX);
        assertTrue(edge > 0);
        for (int y = 0; y < frame.getHeight(); y += 3) {
            for (int x = 0; x < frame.getWidth(); x += 3) {
                Bitmap page = x < edge ? turn.getBitmap(-1) : turn.getBitmap(0);
                assertEquals(page.getPixel(x < edge ? x + frame.getWidth() - edge : x, y), frame.getPixel(x, y));
            }
        }
        long now = SystemClock.uptimeMillis();
        reader.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                frame.getWidth() * 0.5f, frame.getHeight() / 2f, 0));
        assertTrue(turn.animating);
        assertEquals(2, loader.chapterPos);
        settle(reader);
        assertEquals(1, loader.chapterPos);
        assertPageDrawn(reader);
    }

    @Test
    public void theChapterListJumpsAndTheEndOpensEndActivity() throws Exception {
        addLongChapter();
        SuperActivity reader = openFirstTime("1001");
        jumpTo(reader, 3);
        PageLoader loader = reader.pageLoader;
        assertEquals(View.GONE, reader.chapters.getVisibility());
        assertTrue(shown(reader).startsWith("第四章 长章"));
        int pages = loader.getCurrent().txtChapter.getPageCount();
        assertTrue(pages > 1);
        for (int i = 1; i < pages; i++) {
            tap(reader, 0.9f);
        }
        assertEquals(pages - 1, loader.pagePos);
        assertTrue(shown(reader).contains("第30段"));

        // past the last page the end of the book opens, with books to read next
        tap(reader, 0.9f);
        Intent end = shadowOf(reader).getNextStartedActivity();
        assertEquals(EndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("三國演義", end.getStringExtra("KEYTITLE"));
        EndActivity endActivity = Robolectric.buildActivity(EndActivity.class, end).setup().get();
        waitUntil(() -> endActivity.recyclerBooks.getAdapter() != null && endActivity.recyclerBooks.getAdapter().getItemCount() > 0);
        endActivity.findViewById(R.id.getmore).performClick();
        Intent more = shadowOf(endActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("TURNPOSITION", 0));
    }

    @Test
    public void leavingAddsTheBookToTheShelfWhichReopensItAtTheSamePage() throws Exception {
        addLongChapter();
        SuperActivity reader = openFirstTime("1001");
        jumpTo(reader, 3);
        tap(reader, 0.9f);
        tap(reader, 0.9f);
        String page = shown(reader);
        assertEquals(2, reader.pageLoader.pagePos);

        // back asks whether to keep the book; yes puts it on the shelf and closes the reader
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        waitUntil(reader::isFinishing);
        settle(reader);
        lastReader.pause().stop().destroy();
        // the user's shelf on the server has it too, at the chapter read
        waitUntil(() -> Integer.valueOf(3).equals(BookServer.shelf(NetworkUtils.getDeviceId()).get("1001")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navView.setSelectedItemId(main.navView.getMenu().getItem(2).getItemId());
        CollectFragment shelf = (CollectFragment) main.pagerAdapter.getItem(2);
        waitUntil(() -> shelf.adapter != null && shelf.adapter.getItemCount() > 0);
        settle(main);
        ((TopHolder) shelf.collectBooks.findViewHolderForAdapterPosition(0)).rootLayout.performClick();
        SuperActivity again = reader(shadowOf(main).getNextStartedActivity());
        assertEquals(3, again.pageLoader.chapterPos);
        assertEquals(2, again.pageLoader.pagePos);
        assertEquals(page, shown(again));
        // the time read counts for today and in all
        assertTrue(Prefs.getInstance().preferences.getLong("TODAYREAD", 0) > 0);
        assertTrue(Prefs.getInstance().preferences.getLong("ALLREAD", 0) > 0);
    }

    @Test
    public void theBookInTheReadersSavedStateComesBackWholeFromItsParcel() throws Exception {
        SuperActivity reader = openAt("1001", 1);
        NewUserBook book = ((ContentPresenter) reader.presenter).getBook();
        book.firstTime = "2024-05-01 09:00:00";
        book.canCleanCache = true;
        Bundle state = new Bundle();
        reader.onSaveInstanceState(state);
        // as the system keeps it while the app is gone
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        restored.setClassLoader(NewUserBook.class.getClassLoader());
        NewUserBook back = restored.getParcelable("KEYBOOK");
        assertEquals("2024-05-01 09:00:00", back.firstTime);
        assertTrue(back.canCleanCache);
    }

    @Test
    public void aFullShelfTakesNoMoreBooks() throws Exception {
        List<NewUserBook> books = new ArrayList<>();
        for (int i = 0; i < 201; i++) {
            NewUserBook book = new NewUserBook();
            book._id = "full" + i;
            book.bkName = "书" + i;
            books.add(book);
        }
        DbHelper.getDaoSession().newUserBookDao.insertOrReplaceInTx(books);
        SuperActivity reader = openFirstTime("1001");
        tap(reader, 0.9f);
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.isFinishing());
        assertEquals(reader.getString(R.string.lessonehand), ShadowToast.getTextOfLatestToast());
        assertFalse(BookShelf.isBookExist("1001"));
    }

    @Test
    public void aBookThatCannotLoadShowsItsErrorAndLoadsOnRetry() throws Exception {
        BookServer.down = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserBook book = new NewUserBook();
        book._id = "1001";
        book.bkName = "三国演义";
        SuperActivity.start(host, book);
        SuperActivity reader = Robolectric.buildActivity(SuperActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitUntil(() -> reader.loading.getViewStatus() == 3);
        View retry = reader.loading.errorView.findViewById(R.id.retrybutton);
        assertTrue(retry.isShown());
        assertFalse(reader.readcontent.isShown());

        // while it loads, the loading view shows
        BookServer.down = false;
        retry.performClick();
        assertTrue(reader.loading.loadingView.isShown());
        assertFalse(reader.readcontent.isShown());
        waitUntil(() -> reader.pageLoader != null && reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH);
        assertTrue(reader.readcontent.isShown());
        assertFalse(retry.isShown());
        assertTrue(shown(reader).startsWith("第一章 天下大势"));
    }

    @Test
    public void aReaderWhoseBookIsGoneClosesCleanly() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewUserBook book = new NewUserBook();
        book._id = "1001";
        SuperActivity.start(host, book);
        // the book handed over is gone by the time the reader starts, so no book loads
        BookHolder.bookCache.clear();
        ActivityController<SuperActivity> controller = Robolectric.buildActivity(SuperActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        SuperActivity reader = controller.get();
        assertNull(((ContentPresenter) reader.presenter).getBook());
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(reader));
    }

    @Test
    public void aChapterThatFailsShowsItsErrorAndReloadsOnRetry() throws Exception {
        // chapters past the four fetched ahead are fetched when opened
        for (int i = 4; i <= 6; i++) {
            BookServer.addChapter("1001", "第" + i + "回", "第" + i + "回的正文。");
        }
        SuperActivity reader = openFirstTime("1001");
        // one asked for while twenty downloads run is fetched when it is opened later
        NetPageLoader net = (NetPageLoader) reader.pageLoader;
        for (int i = 0; i < 20; i++) {
            net.loadingUrls.add("busy" + i);
        }
        net.loadChapter(5);
        net.loadingUrls.clear();
        BookServer.down = true;
        jumpTo(reader, 5);
        assertEquals(TxtChapter.Status.ERROR, reader.pageLoader.getChapterStatus());
        View retry = reader.contentLoading.findViewById(R.id.retrybutton);
        assertTrue(retry.isShown());

        BookServer.down = false;
        retry.performClick();
        waitUntil(() -> reader.pageLoader.getChapterStatus() == TxtChapter.Status.FINISH);
        assertTrue(shown(reader).contains("第6回的正文。"));
        assertFalse(retry.isShown());
    }
}
