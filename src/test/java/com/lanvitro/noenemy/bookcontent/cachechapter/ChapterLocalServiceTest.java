package com.lanvitro.noenemy.bookcontent.cachechapter;

import static com.lanvitro.noenemy.ui.content.ReaderTest.openAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.holder.ChapterStore;
import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
public class ChapterLocalServiceTest extends AppTestBase {

    @Test
    public void downloadFromTheReaderCachesTheRestOfTheBookAndTheReaderOpensItOffline() throws Exception {
        addChapters("1001", 12);
        SuperActivity reader = openAt("1001", 5);
        ServiceController<ChapterLocalService> download = confirmDownload(reader);
        ChapterLocalService service = download.get();
        waitUntil(() -> service.tasks.size() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // chapters 5 to 11 are cached (5 to 8 by the reader as it opened 5), none before
        List<Integer> cached = cached("1001");
        cached.remove(Integer.valueOf(4)); // the reader's previous chapter
        assertEquals(List.of(5, 6, 7, 8, 9, 10, 11), cached);
        View views = shadowOf(service).getLastForegroundNotification().contentView.apply(RootApp.context, new FrameLayout(RootApp.context));
        assertEquals("《三国演义》", ((TextView) views.findViewById(R.id.currentProgress)).getText().toString());
        assertEquals("100.00%", ((TextView) views.findViewById(R.id.progress)).getText().toString());
        assertTrue(shadowOf(service).isStoppedBySelf());

        BookServer.down = true;
        reader.finish();
        SuperActivity offline = openAt("1001", 11);
        assertTrue(offline.pageLoader.getTalkText().contains("第11章的正文"));
    }

    @Test
    public void cancelInTheNotificationStopsTheDownloadsLeft() throws Exception {
        // a first download (book 1002, its chapter 4) puts the progress and its cancel button up
        addChapters("1002", 5);
        ServiceController<ChapterLocalService> download = confirmDownload(openAt("1002", 0));
        ChapterLocalService service = download.get();
        waitUntil(() -> cached("1002").contains(4));
        waitUntil(() -> shadowOf(service).getLastForegroundNotification().contentView.getLayoutId() == R.layout.cachechapter_notification);

        // a second book joins while the server holds back its first chapter
        addChapters("1001", 12);
        SuperActivity reader = openAt("1001", 0);
        waitUntil(() -> cached("1001").size() == 4);
        Object server = serverLock();
        synchronized (server) {
            reader.opetateSetting.cacheIcon.performClick();
            ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
            download.withIntent(shadowOf(reader).getNextStartedService()).startCommand(0, 2);
            waitUntil(() -> BookServer.requests.contains("GET /chapter/1001_5"));

            View views = shadowOf(service).getLastForegroundNotification().contentView.apply(RootApp.context, new FrameLayout(RootApp.context));
            views.findViewById(R.id.removeall).performClick();
            waitUntil(() -> shadowOf(service).isStoppedBySelf());
            download.destroy();
        }
        // no chapter after the one on its way is fetched
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(cached("1001").stream().allMatch(i -> i <= 4));
        assertTrue(BookServer.requests.stream().noneMatch(r -> r.startsWith("GET /chapter/1001_6")));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** Chapters added to the book up to count in all, each titled and told by its index. */
    private static void addChapters(String bookId, int count) {
        for (int i = 3; i < count; i++) {
            BookServer.addChapter(bookId, "第" + i + "章", "第" + i + "章的正文。");
        }
    }

    /** Taps download in the reader's menu and confirms; the service it starts, running. */
    private static ServiceController<ChapterLocalService> confirmDownload(SuperActivity reader) {
        reader.opetateSetting.cacheIcon.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        Intent intent = shadowOf(reader).getNextStartedService();
        return Robolectric.buildService(ChapterLocalService.class, intent).create().startCommand(0, 1);
    }

    /** The indexes of the book's chapters whose text is cached. */
    private static List<Integer> cached(String bookId) {
        List<Integer> indexes = new ArrayList<>();
        for (RemoteChapter chapter : ChapterStore.getChapters(bookId)) {
            if (chapter.hasCache) {
                indexes.add(chapter.getCurrIndex());
            }
        }
        return indexes;
    }

    /** The stand-in server answers only while no one holds this. */
    private static Object serverLock() throws Exception {
        Field lock = BookServer.class.getDeclaredField("lock");
        lock.setAccessible(true);
        return lock.get(null);
    }
}
