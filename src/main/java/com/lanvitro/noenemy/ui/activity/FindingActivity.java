/*
 * Search screen driven by a presenter. A typed word, a tapped suggestion or a word passed to
 * onWordClick is searched. The presenter answers through showThinkingWords, showSearchResult or
 * updateNetworkState, which switch between the suggestion grid, the result list and the loading
 * view's states. Pager and tab bar stay in step in both directions, and every page selection is
 * logged to analytics as "F" or "M". Both the back button and the system back first clear a
 * non-empty box and close the page only when it is already empty.
 */
package com.lanvitro.noenemy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.network.bean.FindingBook;
import com.lanvitro.noenemy.network.bean.FindingList;
import com.lanvitro.noenemy.network.bean.Thinking;
import com.lanvitro.noenemy.ui.adapter.CustomFragmentAdapter;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.ui.adapter.list.SearchBooksAdapter;
import com.lanvitro.noenemy.ui.adapter.list.ThinkingAdapter;
import com.lanvitro.noenemy.ui.finding.FindingFragment;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.tablayout.SegmentTabLayout;
import com.wudiread.xssuper.R;

import analytics.Analytics;


import finding.FindingPresenter;
import finding.FindingView;

import mvp.BasePresenter;

import finding.FindingPresenterImpl;

import search.SearchEditorActionListener;
import search.SearchTextWatcher;

import listener.OnTabSelectListener;

import app.ads.DisplayUtils;
import app.ads.NetworkUtils;
import app.holder.BookHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page. It has two hot-list tabs ordered by sexMan, plus a suggestion grid and a result
 * list that replace each other in the same area.
 */
public class FindingActivity extends BaseActivity implements FindingView {
    /**
     * Page logged when the screen opens, matching the pager's first item.
     */
    public static final int DEFAULT_TAB = 0;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.tab)
    public SegmentTabLayout tab;
    /**
     * Title i belongs to fragment i; both lists are built in the same order.
     */
    public List<String> tabTitles = new ArrayList<>();
    @BindView(R.id.searchInput)
    public EditText searchInput;
    @BindView(R.id.cleanInput)
    public ImageView cleanInput;
    @BindView(R.id.startquery)
    public ImageView startquery;
    @BindView(R.id.result)
    public RecyclerView searchBooks;
    @BindView(R.id.thinking)
    public RecyclerView thinking;
    @BindView(R.id.loading)
    public MultipleStatusView loading;
    /**
     * Set only by searchWord; a search from the search button leaves it unchanged.
     */
    public String keyWord;
    public ThinkingAdapter thinkingAdapter;
    public SearchBooksAdapter searchBooksAdapter;
    /**
     * Set while a search puts its word into the box, so SearchTextWatcher asks no suggestions.
     */
    public boolean isSearching = false;

    @Override
    public void initView() {
        // With sexMan true the titles are manhot then girlhot, with genders 0 then 1; with sexMan
        // false both orders flip. Gender 0 is therefore always paired with the manhot title.
        tabTitles.add(getString(sexMan ? R.string.manhot : R.string.girlhot));
        tabTitles.add(getString(!sexMan ? R.string.manhot : R.string.girlhot));
        ArrayList<Fragment> fragments = new ArrayList<>();
        FindingFragment firstFragment = new FindingFragment();
        firstFragment.gender = sexMan?0:1;
        FindingFragment secondFragment = new FindingFragment();
        secondFragment.gender = sexMan?1:0;
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        CustomFragmentAdapter adapter = new CustomFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // 绑定数据
        pager.setAdapter(adapter);
        String[] tabs = new String[tabTitles.size()];
        tab.setTabData(tabTitles.toArray(tabs));
        // A tab tap moves the pager, and the page change then calls onPageSelected, so tab taps
        // are logged too.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Fires for swipes and for setCurrentItem from a tab tap, and sets the tab back into
            // step with the pager.
            @Override
            public void onPageSelected(int position) {
                // 上报埋点
                reportIndexShow(position);
                tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 搜索输入框
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // 搜索按钮
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // 弹出软键盘
        View input = searchInput;
        // Focuses the box and forces the soft keyboard up when the page opens.
        if (input != null) {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) input.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_FORCED);
            }
        }
        //推荐搜索内容
        thinkingAdapter = new ThinkingAdapter(this);
        // Suggestions are shown in two columns; results in a single list.
        thinking.setLayoutManager(new GridLayoutManager(this, 2));
        thinking.setAdapter(thinkingAdapter);
        //搜索结果
        searchBooksAdapter = new SearchBooksAdapter(this);
        searchBooks.setLayoutManager(new LinearLayoutManager(this));
        searchBooks.setAdapter(searchBooksAdapter);
        // 默认显示
        reportIndexShow(DEFAULT_TAB);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FindingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_finding;
    }

    @Override
    public BasePresenter createPresenter() {
        return new FindingPresenterImpl();
    }

    @Override
    public void initData() {
        // Starts in the content state so neither fragment page is covered by a loading, error or
        // empty view.
        loading.showContent();
    }

    // 顶部 tab 切换埋点
    public final void reportIndexShow(int position) {
        // Works out which gender page sits at this position. With sexMan true, position 0 logs "M"
        // and position 1 logs "F"; with sexMan false, position 0 logs "F".
        boolean isFemale = sexMan ? (position != 0) : (position == 0);
        Analytics.reportEventWithParam("search_index_show", "page", isFemale ? "F" : "M");
    }

    /**
     * Left empty; searchWord shows the loading view itself.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Click handler wired up by FindingActivity_ViewBinding for three ids.
     */
    @OnClick({R.id.startquery, R.id.cleanInput, R.id.back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.startquery:
                //搜索查询数据
                String trim = searchInput.getText().toString().trim();
                // Input that is empty or only whitespace is ignored. Unlike searchWord, this path
                // shows no loading view and leaves the keyboard open.
                if (!TextUtils.isEmpty(trim))
                    ((FindingPresenter) presenter).search(trim);
                break;
            case R.id.cleanInput:
                //清空搜索框内容以及布局
                loading.showContent();
                searchInput.setText("");
                break;
            case R.id.back:
                //点击退出
                if (!TextUtils.isEmpty(searchInput.getText().toString().trim())){
                    searchInput.setText("");
                    return;
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSearchResult(FindingList findingList,String key) {
        loading.showContent();
        if (findingList == null || findingList.books == null || findingList.books.isEmpty()) {
            // 无结果
            String emptyText = getString(R.string.nobooks);
            loading.showEmpty();
            TextView emptyTextView = loading.emptyView.findViewById(R.id.empty_view_tv);
            // The empty view's layout may lack this text view, so the label is set only if it is
            // found.
            if (emptyTextView != null) {
                emptyTextView.setText(emptyText);
            }
            Analytics.reportEventWithParam("search_return_null", "key", key);
        } else {
            // 搜索上报
            Analytics.reportEventWithTwoParams("search_return_show", "key", key, "novel_num",
                    String.valueOf(findingList.books.size()));
            searchBooks.setVisibility(View.VISIBLE);
            thinking.setVisibility(View.GONE);
            // The adapter takes the list by reference, and the view scrolls to the top for each
            // new result.
            searchBooksAdapter.searchBooks = findingList.books;
            searchBooksAdapter.notifyDataSetChanged();
            searchBooks.scrollToPosition(0);
        }
    }

    @Override
    public void showThinkingWords(Thinking thinkings, String keyword) {
        // A null answer is ignored and leaves the current view as it is.
        if (thinkings == null || thinkings.data == null) return;
        thinking.setVisibility(View.VISIBLE);
        searchBooks.setVisibility(View.GONE);
        ArrayList<String> name = new ArrayList<>();
        for (int i = 0; i < thinkings.data.size(); i++) {
            // Each suggestion is passed through BookHolder.convert before display; the keyword is
            // handed to the adapter as well.
            name.add(BookHolder.convert(thinkings.data.get(i)));
        }
        thinkingAdapter.keyword = keyword;
        thinkingAdapter.words = name;
        thinkingAdapter.notifyDataSetChanged();
    }

    /**
     * Searches the word as the hot words do: puts it in the box (asking no suggestions), hides
     * the keyboard and shows the loading view until the result comes.
     */
    public void searchWord(String word) {
        keyWord = word;
        // Set before setText, so SearchTextWatcher already sees it when the text change fires.
        isSearching = true;
        DisplayUtils.hideKeyboard(searchInput);
        searchInput.setText(word);
        // Puts the cursor after the inserted word.
        searchInput.setSelection(word.length());
        loading.showLoading();
        ((FindingPresenter) presenter).search(word);
    }

    @Override
    public void onWordClick(String word) {
        searchWord(word);
    }

    @Override
    public void onBookClick(FindingBook book) {
        // Opens PresentActivity with the book's _id.
        PresentActivity.start(this, book._id);
    }

    @Override
    public void updateNetworkState() {
        // the search failed: the error view when connected, otherwise the no-network view
        if (NetworkUtils.isNetworkAvailable()) {
            loading.showError();
        } else {
            loading.showNoNetwork();
        }
    }

    @Override
    public void onBackPressed() {
        // 搜索中有内容 → 清空回默认；空内容 → 关闭发现页
        if (!TextUtils.isEmpty(searchInput.getText().toString().trim())){
            searchInput.setText("");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 收起软键盘
        DisplayUtils.hideKeyboard(searchInput);
    }
}
