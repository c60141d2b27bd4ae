package com.lanvitro.noenemy.ui.bookcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.activity.FindingActivity;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.adapter.holder.CubeBookHolder;
import com.lanvitro.noenemy.ui.adapter.holder.TopHolder;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.book.BookShelf;
import app.book.DbHelper;
import app.dialog.CopyConfirmDialog;
import app.holder.BookHolder;
import app.settings.AppSettings;
import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest extends AppTestBase {

    @Test
    public void theShelfListsItsBooksKeepsThemOverARestartMarksUpdatesAndRemovesTheChecked() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        CollectFragment shelf = openShelf(controller.get());
        assertEquals(2, shelf.loading.getViewStatus()); // the empty state

        // the shelf import copies a sample user's shelf (3 books); a second later the detail page adds one
        AppSettings.setSyncStatus("0123456789abcdef");
        CopyConfirmDialog copy = new CopyConfirmDialog(controller.get());
        assertTrue(copy.showIfNeeded());
        copy.confirmButton.performClick();
        waitUntil(() -> shelf.adapter != null && shelf.adapter.getItemCount() == 3);
        Thread.sleep(1100);
        PresentActivity present = Robolectric.buildActivity(PresentActivity.class,
                new Intent(RootApp.context, PresentActivity.class).putExtra("ID", "1002")).setup().get();
        waitUntil(() -> present.book != null);
        present.findViewById(R.id.collect).performClick();
        waitUntil(() -> shelf.adapter.getItemCount() == 4 && updateChecks() == 1);
        List<String> order = ids(BookShelf.loadSortedBooks());
        assertEquals("1002", order.get(0)); // read last, so first
        assertShows(shelf, order);
        TopHolder top = (TopHolder) shelf.collectBooks.findViewHolderForAdapterPosition(0);
        assertEquals(RootApp.getResString(R.string.neverread), top.hasReadView.getText().toString());
        assertTrue(top.timeView.getText().toString().endsWith(RootApp.getResString(R.string.secbefore)));
        // the imported 三国演义 was read up to chapter index 2 of 3
        CubeBookHolder sanguo = (CubeBookHolder) shelf.collectBooks.findViewHolderForAdapterPosition(order.indexOf("1001"));
        assertEquals(66, sanguo.progressBar.getProgress());

        // a restart of the app shows the same shelf
        controller.pause().stop().destroy();
        freshApp();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CollectFragment again = openShelf(main);
        assertShows(again, order);

        // the refresh icon (as a pull does) asks the server: a book with a new chapter gets the badge, the others none
        BookServer.addChapter("1001", "第四章 三顾茅庐", "玄德三往茅庐，乃得见孔明。");
        again.refresh.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> DbHelper.getInstance().bookDao.load("1001").hasUp);
        settle(main);
        for (int i = 0; i < order.size(); i++) {
            RecyclerView.ViewHolder holder = again.collectBooks.findViewHolderForAdapterPosition(i);
            View badge = holder instanceof TopHolder ? ((TopHolder) holder).hasUpView : ((CubeBookHolder) holder).hasUpView;
            assertEquals(order.get(i), order.get(i).equals("1001") ? View.VISIBLE : View.INVISIBLE, badge.getVisibility());
        }
        assertEquals("第四章 三顾茅庐", BookHolder.toSimplified(DbHelper.getInstance().bookDao.load("1001").lastChapter));
        assertEquals(RootApp.getResString(R.string.update_succ), ShadowToast.getTextOfLatestToast());

        // a tap opens the book in the reader, the icon opens search
        tap(again, 0);
        Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(SuperActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(order.get(0), ((NewUserBook) BookHolder.bookCache.get(reader.getStringExtra("BKKEY")))._id);
        again.searching.performClick();
        assertEquals(FindingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // batch edit: a long press opens the edit bar; two checked books (and their chapters) go
        DbHelper.getDaoSession().remoteChapterDao.insert(new RemoteChapter(order.get(1) + "_1", "一", order.get(1), 0, null, null));
        DbHelper.getDaoSession().remoteChapterDao.insert(new RemoteChapter(order.get(2) + "_1", "一", order.get(2), 0, null, null));
        again.collectBooks.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(View.VISIBLE, main.layoutOperate.getVisibility());
        settle(main);
        // the bar is drawn over the navigation and takes the touches there
        assertTrue(main.layoutOperate.getZ() >= main.navView.getZ());
        main.checkall.performClick();
        assertEquals(String.format(main.getString(R.string.removecount), 4), main.removeall.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.checkall.performClick();
        tap(again, 1);
        tap(again, 3);
        assertEquals(String.format(main.getString(R.string.removecount), 2), main.removeall.getText().toString());
        main.removeall.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.conform).performClick();
        waitUntil(() -> again.adapter.getItemCount() == 2);
        List<String> kept = new ArrayList<>(order);
        kept.remove(3);
        kept.remove(1);
        assertEquals(kept, ids(BookShelf.loadSortedBooks()));
        assertShows(again, kept);
        assertEquals(View.GONE, main.layoutOperate.getVisibility());
        waitUntil(() -> DbHelper.getDaoSession().remoteChapterDao.count() == 1);
        assertEquals(order.get(2), DbHelper.getDaoSession().remoteChapterDao.loadAll().get(0).id);
    }

    /** Opens the shelf tab the way a user does and waits for its first load. */
    private static CollectFragment openShelf(MainActivity main) throws Exception {
        main.navView.setSelectedItemId(R.id.navigation_collect);
        CollectFragment shelf = (CollectFragment) main.pagerAdapter.getItem(2);
        // with books, the quiet update check follows the first load
        waitUntil(() -> shelf.loading.getViewStatus() == 2 || (shelf.loading.getViewStatus() == 0 && updateChecks() > 0));
        settle(main);
        return shelf;
    }

    private static long updateChecks() {
        return BookServer.requests.stream().filter(line -> line.startsWith("GET /shelf/updates")).count();
    }

    private static void tap(CollectFragment shelf, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shelf.collectBooks.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab shows the books in this order, each by its title. */
    private static void assertShows(CollectFragment shelf, List<String> ids) throws Exception {
        settle(shelf.getActivity());
        assertEquals(ids, ids(shelf.adapter.collectBooks));
        for (int i = 0; i < ids.size(); i++) {
            RecyclerView.ViewHolder holder = shelf.collectBooks.findViewHolderForAdapterPosition(i);
            TextView title = holder instanceof TopHolder ? ((TopHolder) holder).titleView : ((CubeBookHolder) holder).titleView;
            assertEquals(BookHolder.convert(DbHelper.getInstance().bookDao.load(ids.get(i)).bkName), title.getText().toString());
            assertEquals(i == 0, holder instanceof TopHolder);
        }
    }

    private static List<String> ids(List<NewUserBook> books) {
        List<String> ids = new ArrayList<>();
        for (NewUserBook book : books) {
            ids.add(book._id);
        }
        return ids;
    }
}
