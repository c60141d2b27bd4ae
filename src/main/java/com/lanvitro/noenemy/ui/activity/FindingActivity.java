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

import com.facebook.internal.d_2;
import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.network.bean.FindingList;
import com.lanvitro.noenemy.network.bean.Thinking;
import com.lanvitro.noenemy.ui.adapter.CustomFragmentAdapter;
import com.lanvitro.noenemy.ui.adapter.list.SearchBooksAdapter;
import com.lanvitro.noenemy.ui.adapter.list.ThinkingAdapter;
import com.lanvitro.noenemy.ui.finding.FindingFragment;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.tablayout.SegmentTabLayout;
import com.wudiread.xssuper.R;

import analytics.Analytics;

import callback.LoadingView;
import callback.SearchCallback;

import contract.FindingPresenter;
import contract.FindingView;

import mvp.BasePresenter;

import presenters.FindingPresenterImpl;

import search.SearchEditorActionListener;
import search.SearchTextWatcher;

import tabs.OnTabSelectListener;

import app.ads.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page. It has two hot-list tabs ordered by manFirst, plus a suggestion grid and a result
 * list that replace each other in the same area.
 */
public class FindingActivity extends BaseActivity implements FindingView, LoadingView, SearchCallback {
    public static final int DEFAULT_TAB = 0;
    @BindView
    public ViewPager pager;
    @BindView
    public SegmentTabLayout tab;
    public List<String> tabTitles = new ArrayList<>();
    @BindView
    public EditText searchInput;
    @BindView
    public ImageView cleanInput;
    @BindView
    public ImageView startquery;
    @BindView
    public RecyclerView searchBooks;
    @BindView
    public RecyclerView thinking;
    @BindView
    public MultipleStatusView loading;
    public String keyword;
    public ThinkingAdapter thinkingAdapter;
    public SearchBooksAdapter searchBooksAdapter;
    public boolean flag = false;

    @Override
    public void initView() {
        // Titles and fragment genders must follow the same order: manhot always pairs with gender
        // 0, girlhot with gender 1.
        tabTitles.add(getString(manFirst ? R.string.manhot : R.string.girlhot));
        tabTitles.add(getString(!manFirst ? R.string.manhot : R.string.girlhot));
        ArrayList<Fragment> fragments = new ArrayList<>();
        FindingFragment firstFragment = new FindingFragment();
        firstFragment.gender = manFirst?0:1;
        FindingFragment secondFragment = new FindingFragment();
        secondFragment.gender = manFirst?1:0;
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        CustomFragmentAdapter adapter = new CustomFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        // 绑定数据
        pager.setAdapter(adapter);
        String[] tabs = new String[tabTitles.size()];
        tab.setTabData(tabTitles.toArray(tabs));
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

            @Override
            public void onPageSelected(int position) {
                // 上报埋点
                reportIndexShow(position);
                // Keeps the tab strip in step after a swipe. A tab click moves the pager, which
                // calls this again.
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
        if (input != null) {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) input.getContext()
                    .getSystemService("input_method");
            if (inputMethodManager != null) {
                // 2 is the InputMethodManager.SHOW_FORCED flag.
                inputMethodManager.showSoftInput(input, 2);
            }
        }
        //推荐搜索内容
        thinkingAdapter = new ThinkingAdapter(this);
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
        loading.showContent();
    }

    // 顶部 tab 切换埋点
    public final void reportIndexShow(int position) {
        boolean isFemale = manFirst ? (position == 0) : (position != 0);
        Analytics.reportEventWithParam("search_index_show", "page", isFemale ? "F" : "M");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @OnClick
    public void click(View view) {
        switch (view.getId()) {
            case R.id.startquery:
                //搜索查询数据
                String trim = searchInput.getText().toString().trim();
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
        // A null list, null books or empty books all count as no result, and the key is reported.
        if (findingList == null || findingList.books == null || findingList.books.isEmpty()) {
            // 无结果
            String emptyText = getString(R.string.nobooks);
            loading.showEmpty();
            TextView emptyTextView = (TextView) loading.emptyView.findViewById(R.id.empty_view_tv);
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
            // New results replace the adapter list, hide the suggestions and scroll back to the
            // top.
            searchBooksAdapter.books = findingList.books;
            searchBooksAdapter.notifyDataSetChanged();
            searchBooks.scrollToPosition(0);
        }
    }

    @Override
    public void showThinkingWords(Thinking thinkings, String keyword) {
        // Null suggestions leave the current view as it is.
        if (thinkings == null || thinkings.data == null) return;
        thinking.setVisibility(View.VISIBLE);
        searchBooks.setVisibility(View.GONE);
        ArrayList<String> name = new ArrayList<>();
        for (int i = 0; i < thinkings.data.size(); i++) {
            name.add(d_2.p(thinkings.data.get(i),true));
        }
        thinkingAdapter.keyword = keyword;
        thinkingAdapter.content = name;
        thinkingAdapter.notifyDataSetChanged();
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
