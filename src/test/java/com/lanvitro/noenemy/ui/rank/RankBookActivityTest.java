package com.lanvitro.noenemy.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.LocaleUtils;
import app.store.FileCache;
import bookserver.BookServer;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
// a tall screen, so every row of the list is laid out
@Config(qualifiers = "h1600dp")
public class RankBookActivityTest extends AppTestBase {
    static final List<String> BEST_MALE = Arrays.asList("西游记", "三国演义", "史记", "水浒传", "虬髯客传", "封神演义");

    @Test
    public void rankListsItsBooksInOrderAndOpensThem() throws Exception {
        LocaleUtils.language = "zh_cn";
        RankBookActivity a = start("2", "好评榜", 0);
        waitUntil(() -> a.loading.getViewStatus() == 0);
        settle(a);
        assertEquals("好评榜", a.title.getText().toString());
        assertEquals(BEST_MALE, titles(a));

        a.bookList.getChildAt(3).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PresentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("ID"));

        // with the server down the list shown last comes from the cache
        BookServer.down = true;
        RankBookActivity cached = start("2", "好评榜", 0);
        waitUntil(() -> cached.loading.getViewStatus() == 0);
        settle(cached);
        assertEquals(BEST_MALE, titles(cached));
    }

    @Test
    public void theListCacheKeepsItsCountsOverAnExpiredEntryAMissAndARewrite() throws Exception {
        FileCache cache = new FileCache(new File(RootApp.context.getFilesDir(), "small"), 100, Integer.MAX_VALUE);
        Thread.sleep(200); // the scan of the (empty) directory
        // saved at time 1 for one second: read as absent and out of the counts
        cache.writeBytes("old", "0000000000001-1 x".getBytes());
        assertNull(cache.readObject("old"));
        assertEquals(0, cache.storage.totalSize.get());
        assertEquals(0, cache.storage.fileCount.get());
        // a key never written; one written twice counts once; the next past the limit evicts it
        assertNull(cache.readObject("none"));
        cache.writeBytes("a", new byte[40]);
        cache.writeBytes("a", new byte[40]);
        assertEquals(40, cache.storage.totalSize.get());
        assertEquals(1, cache.storage.fileCount.get());
        Thread write = new Thread(() -> cache.writeBytes("b", new byte[70]));
        write.setDaemon(true);
        write.start();
        write.join(5000);
        assertFalse(write.isAlive()); // the eviction came to an end
        assertEquals(70, cache.storage.totalSize.get());
        assertFalse(cache.storage.fileForKey("a").exists());
    }

    @Test
    public void failedOrEmptyRankShowsTheErrorViewAndRetryLoadsIt() throws Exception {
        LocaleUtils.language = "zh_cn";
        // a rank the server has no books for
        RankBookActivity empty = start("9", "榜", 1);
        waitUntil(() -> empty.loading.getViewStatus() == 3);

        // nothing cached and the server down; retry once it is back
        BookServer.down = true;
        RankBookActivity a = start("4", "新书榜", 1);
        waitUntil(() -> a.loading.getViewStatus() == 3);
        BookServer.down = false;
        a.loading.errorView.findViewById(R.id.retrybutton).performClick();
        waitUntil(() -> a.loading.getViewStatus() == 0);
        settle(a);
        assertEquals(Arrays.asList("柳毅传", "浮生六记", "白娘子永镇雷峰塔", "聊斋志异", "红楼梦", "搜神记"), titles(a));

        // taken off the window and put back, the status view still shows the status asked for
        ViewGroup parent = (ViewGroup) a.loading.getParent();
        parent.removeView(a.loading);
        parent.addView(a.loading);
        a.loading.showLoading();
        assertSame(a.loading, a.loading.loadingView.getParent());
        assertEquals(View.VISIBLE, a.loading.loadingView.getVisibility());
    }

    @Test
    public void aRankListClosedBeforeItsAnswerTakesNoLateAnswer() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RootApp.context, RankBookActivity.class)
                .putExtra("KEY_CATE", "2").putExtra("KEY_NAME", "好评榜").putExtra("KEY_SEX", 0);
        ActivityController<RankBookActivity> rank = Robolectric.buildActivity(RankBookActivity.class, intent).create();
        // closed while the answer is on its way
        Thread.sleep(500);
        rank.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        RxJavaPlugins.reset();
        assertEquals(List.of(), crashes);
    }

    /** As the library's rank list starts it. */
    private static RankBookActivity start(String rank, String name, int sex) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RootApp.context, RankBookActivity.class)
                .putExtra("KEY_CATE", rank).putExtra("KEY_NAME", name).putExtra("KEY_SEX", sex);
        return Robolectric.buildActivity(RankBookActivity.class, intent).setup().get();
    }

    private static List<String> titles(RankBookActivity a) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < a.bookList.getChildCount(); i++) {
            titles.add(((TextView) a.bookList.getChildAt(i).findViewById(R.id.bookTitle)).getText().toString());
        }
        return titles;
    }
}
