package com.lanvitro.noenemy.ui.sorttype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.view.pullrefresh.TwinklingRefreshLayout;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.LocaleUtils;
import app.typebook.TypeBookPresenter;
import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
public class TypeBookActivityTest extends AppTestBase {

    @Test
    public void categoryListsItsBooksBySortAndSubCategoryAndLoadsTheNextPageAtTheEnd() throws Exception {
        LocaleUtils.language = "zh_cn";
        // as the library's category grid starts it (the female category 传奇), with the server down:
        // nothing cached, so the error view; its retry with the server back loads the panel and the list
        BookServer.down = true;
        Intent intent = new Intent(RootApp.context, TypeBookActivity.class).putExtra("KEY_CATE", "传奇").putExtra("KEY_SEX", 1);
        TypeBookActivity a = Robolectric.buildActivity(TypeBookActivity.class, intent).setup().get();
        waitUntil(() -> a.typeBookLoading.getViewStatus() == 3);
        BookServer.down = false;
        a.typeBookLoading.errorView.findViewById(R.id.retrybutton).performClick();
        waitUntil(() -> a.loading.getViewStatus() == 0 && a.adapter.getItemCount() > 0);
        settle(a);
        assertEquals(Arrays.asList("白娘子永镇雷峰塔", "柳毅传"), titles(a));

        // 新书: the newest first
        tap(a, a.bottomTag.getChildAt(3), 0);
        assertEquals(Arrays.asList("柳毅传", "白娘子永镇雷峰塔"), titles(a));

        // the open panel's sub-categories: 全部 and the category's own; folded, its title tells the choice
        assertTrue(a.topExpand.isExpanded());
        assertEquals(Arrays.asList("全部", "龙女", "仙缘"), a.topTag.tags);
        tap(a, a.topTag.getChildAt(2), 0);
        assertEquals(Arrays.asList("白娘子永镇雷峰塔"), titles(a));
        tap(a, a.findViewById(R.id.arrowLayout), -1);
        assertEquals("排序-最新 · 子类-仙缘", a.choosType.getText().toString());
        tap(a, a.findViewById(R.id.arrowLayout), -1);
        assertTrue(a.topExpand.isExpanded());
        tap(a, a.topTag.getChildAt(0), 0);
        assertEquals(2, titles(a).size());

        // pulled up at its end, the list asks for the page after the books it shows
        BookServer.requests.clear();
        pull(a.refreshLayout, -600);
        waitUntil(() -> !a.refreshLayout.loadingMore);
        assertTrue(BookServer.requests.toString(), BookServer.requests.stream()
                .anyMatch(r -> r.startsWith("GET /category/books?") && r.contains("sort=xinshu") && r.contains("offset=2&size=20")));
        assertEquals(Arrays.asList("柳毅传", "白娘子永镇雷峰塔"), titles(a));
        // pulled down at its top, it loads the first page again
        BookServer.requests.clear();
        pull(a.refreshLayout, 600);
        waitUntil(() -> !a.refreshLayout.refreshing && !((TypeBookPresenter) a.presenter).isLoading());
        assertTrue(BookServer.requests.toString(), BookServer.requests.stream()
                .anyMatch(r -> r.startsWith("GET /category/books?") && r.contains("offset=0&size=20")));
        assertEquals(Arrays.asList("柳毅传", "白娘子永镇雷峰塔"), titles(a));

        // 完本: none in this category, the empty view with retry
        tap(a, a.bottomTag.getChildAt(2), 2);
        assertEquals(View.VISIBLE, a.loading.emptyView.findViewById(R.id.empty_retry_view).getVisibility());

        // 好评 with the server down and nothing cached: the error view; its retry with the server back
        BookServer.down = true;
        tap(a, a.bottomTag.getChildAt(1), 3);
        BookServer.down = false;
        tap(a, a.loading.errorView.findViewById(R.id.retrybutton), 0);
        assertEquals(Arrays.asList("白娘子永镇雷峰塔", "柳毅传"), titles(a));

        // a book opens its detail page
        a.bookList.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PresentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2005", next.getStringExtra("ID"));
    }

    /** Taps the view, then waits for the book list's status (-1: none). */
    private static void tap(TypeBookActivity a, View view, int status) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        if (status >= 0) {
            waitUntil(() -> a.loading.getViewStatus() == status && !((TypeBookPresenter) a.presenter).isLoading());
        }
        settle(a);
    }

    /** A finger drag of dy pixels over the layout, lifted at the end. */
    private static void pull(TwinklingRefreshLayout layout, int dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(TypeBookActivity a) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < a.bookList.getChildCount(); i++) {
            titles.add(((TextView) a.bookList.getChildAt(i).findViewById(R.id.bookTitle)).getText().toString());
        }
        return titles;
    }
}
