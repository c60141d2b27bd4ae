package com.lanvitro.noenemy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.network.bean.Thinking;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.ui.finding.FindingFragment;
import com.lanvitro.noenemy.ui.home.HomeFragment;
import com.lanvitro.noenemy.ui.home.HomeSonFragment;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
public class FindingActivityTest extends AppTestBase {

    /** The search page as the home tab's search icon opens it, its hot words loaded. */
    private FindingActivity openSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.pagerAdapter.getItem(0);
        HomeSonFragment son = (HomeSonFragment) home.pager.getAdapter().instantiateItem(home.pager, 0);
        son.getView().findViewById(R.id.searching).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FindingActivity.class.getName(), intent.getComponent().getClassName());
        FindingActivity finding = Robolectric.buildActivity(FindingActivity.class, intent).setup().get();
        waitUntil(() -> hotWords(finding, 0).size() > 0 && hotWords(finding, 1).size() > 0);
        return finding;
    }

    private static List<String> hotWords(FindingActivity finding, int tab) {
        return ((FindingFragment) finding.pager.getAdapter().instantiateItem(finding.pager, tab)).tagview.tags;
    }

    private static String lastTabShown() {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("search_index_show ")).reduce((a, b) -> b).orElse("");
    }

    /** Types the text, waits for its suggestions, then presses the keyboard's search key. */
    private static void search(FindingActivity finding, String text) throws InterruptedException {
        finding.searchInput.setText(text);
        waitUntil(() -> finding.thinking.getVisibility() == View.VISIBLE);
        finding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotWordsPerGenderSuggestionsAndResultsThatOpenABook() throws Exception {
        FindingActivity finding = openSearch();
        // a male reader: the male tab first, each with its gender's most read titles first
        assertEquals(List.of("西遊記", "三國演義"), hotWords(finding, 0).subList(0, 2));
        assertEquals(List.of("紅樓夢", "聊齋志異"), hotWords(finding, 1).subList(0, 2));
        // the tab shown is reported by its gender, first the male one
        assertTrue(lastTabShown().contains("page=M"));
        finding.pager.setCurrentItem(1);
        assertTrue(lastTabShown().contains("page=F"));

        // a hot word searches itself
        FindingFragment girls = (FindingFragment) finding.pager.getAdapter().instantiateItem(finding.pager, 1);
        girls.tagview.getChildAt(0).performClick();
        waitUntil(() -> finding.searchBooks.getVisibility() == View.VISIBLE);
        assertEquals("紅樓夢", finding.searchInput.getText().toString());
        assertEquals("2001", finding.searchBooksAdapter.searchBooks.get(0)._id);

        // typing part of a title suggests it; the suggestion searches it
        finding.searchInput.setText("");
        finding.searchInput.setText("遊");
        waitUntil(() -> finding.thinking.getVisibility() == View.VISIBLE);
        assertEquals(List.of("西遊記"), finding.thinkingAdapter.words);
        settle(finding);
        // suggestions for a keyword with a bracket in it show as well (the presenter hands them over)
        Thinking words = new Thinking();
        words.data = List.of("西遊記");
        finding.showThinkingWords(words, "遊(");
        settle(finding);
        finding.thinking.getChildAt(0).performClick();
        waitUntil(() -> finding.searchBooks.getVisibility() == View.VISIBLE);
        settle(finding);
        assertEquals(1, finding.searchBooksAdapter.getItemCount());
        View row = finding.searchBooks.getChildAt(0);
        assertEquals("西遊記", ((TextView) row.findViewById(R.id.bookTitle)).getText().toString());

        // the search key finds every book a word names, and a tap opens one
        search(finding, "文言");
        waitUntil(() -> finding.searchBooksAdapter.getItemCount() == 6);
        settle(finding);
        finding.searchBooks.getChildAt(0).performClick();
        Intent intent = shadowOf(finding).getNextStartedActivity();
        assertEquals(PresentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(finding.searchBooksAdapter.searchBooks.get(0)._id, intent.getStringExtra("ID"));
    }

    @Test
    public void aWordWithoutMatchShowsTheEmptyStateAndAnEmptyTextDoesNotSearch() throws Exception {
        FindingActivity finding = openSearch();
        search(finding, "不存在的書");
        waitUntil(() -> finding.loading.emptyView != null && finding.loading.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(finding.getString(R.string.nobooks),
                ((TextView) finding.loading.emptyView.findViewById(R.id.empty_view_tv)).getText().toString());

        BookServer.requests.clear();
        finding.searchInput.setText("   ");
        finding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        finding.findViewById(R.id.startquery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BookServer.requests.stream().noneMatch(r -> r.contains("/search/books")));
    }
}
