/*
 * Shows one category's book list with a sub-category tag row, pull-to-refresh and paging. initData
 * reads the category name and sex from the intent and asks the presenter for the category tree.
 * showTypes then picks that category's sub-category tags, installs them in topTag and requests the
 * first page. Pages come back through showBooks, which appends them to books and advances offset,
 * and the scroll and load-more paths reuse that offset for the next request. typeBookLoading
 * covers the category load and loading covers the book list, while analytics events are built from
 * sex, category, sort name and chosen label.
 */
package com.lanvitro.noenemy.ui.sorttype;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.network.bean.TypeBook;
import com.lanvitro.noenemy.network.bean.TypeBookRoot;
import com.lanvitro.noenemy.network.bean.TypeData;
import com.lanvitro.noenemy.network.bean.TypeItem;
import com.lanvitro.noenemy.ui.adapter.list.TypeBookAdapter;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.view.ExpandLayout;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.pullrefresh.Footer.LoadingView;
import com.lanvitro.noenemy.view.pullrefresh.TwinklingRefreshLayout;
import com.lanvitro.noenemy.view.pullrefresh.header.SinaRefreshView;
import com.lanvitro.noenemy.view.tag.TagContainer;
import com.lanvitro.noenemy.view.tag.TagView;
import com.wudiread.xssuper.R;

import analytics.Analytics;

import refresh.OnRefreshListener;

import contract.TypeBookClickListener;

import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenter;

import app.typebook.OnBookTouchListener;
import app.typebook.OnRetryClickListener;
import app.typebook.OnTagClickListener;
import app.typebook.TypeBookPresenter;
import app.typebook.TypeBookPresenterImpl;
import app.typebook.TypeBookView;

import app.ads.NetworkUtils;
import app.holder.BookHolder;

/**
 * Category book list screen. A category-tag load (showTypes) must succeed before the first book
 * page is requested, because the sub-category tags are built from its result.
 */
public class TypeBookActivity extends BaseActivity implements TypeBookView, TypeBookClickListener, ExpandLayout.OnExpandListener {

    /**
     * These view fields are filled by TypeBookActivity_ViewBinding, which looks each one up by id
     * and fails if the layout lacks it.
     */
    @BindView(R.id.topTag)
    public TagContainer topTag;
    @BindView(R.id.bottomTag)
    public TagContainer bottomTag;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.bookList)
    public RecyclerView bookList;
    @BindView(R.id.refreshLayout)
    public TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.choosType)
    public TextView choosType;
    @BindView(R.id.arrowExpand)
    public ImageView arrowExpand;
    @BindView(R.id.topExpand)
    public ExpandLayout topExpand;
    /**
     * Status view for the book list: loading, content, empty, error or no-network.
     */
    @BindView(R.id.loading)
    public MultipleStatusView loading;
    /**
     * Status view for the category-tree load, which must answer before any book page is requested.
     */
    @BindView(R.id.typeBookLoading)
    public MultipleStatusView typeBookLoading;

    public String cateName;
    /**
     * 0 selects the m list in showTypes and the "M" page name; any other value selects the f list
     * and "F".
     */
    public int sex;
    public TypeBookAdapter adapter;
    /**
     * Raw sub-category names. Index 0 is always the "all" entry, and topTag shows a converted copy
     * of this list.
     */
    public List<String> cateTags = new ArrayList<>();
    public int pageSize = 20;
    /**
     * Count of books received since the last refresh, used as the start of the next page.
     */
    public int offset = DEFAULT_OFFSET;
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Sort key sent with every loadBooks call and mapped to a label by getSortName.
     */
    public String sortType = "renqi";
    /**
     * Empty means no sub-category filter; set by topTag clicks.
     */
    public String subCate = "";
    public Animation arrowAnimation;
    public LinearLayoutManager layoutManager;
    /**
     * Last part of the analytics target. Each topTag click replaces it with subCate, so picking
     * the first tag makes it an empty string.
     */
    public String chosenLabel = "全部";
    public List<TypeBook> books = new ArrayList<>();
    public int sortIndex;
    // raw y of the last touch down on the list, for collapsing the panel on a drag
    public int touchDownY;

    @Override
    public int getLayoutId(){
        return R.layout.activity_typebook;
    }

    @Override
    public BasePresenter createPresenter(){
        return new TypeBookPresenterImpl();
    }

    @Override
    public void initData(){
        // A missing KEY_SEX extra gives 0, so the m list is used.
        cateName = getIntent().getStringExtra("KEY_CATE");
        sex = getIntent().getIntExtra("KEY_SEX",0);
        title.setText(cateName);
        // The whole screen stays in loading state until showTypes or showTypesError answers
        // loadCandidateTypes.
        typeBookLoading.showLoading();
        ((TypeBookPresenter) presenter).loadCandidateTypes();
    }

    @Override
    public void initView(){
        trackPageShow();
        // Each status view gets its own retry listener, built with 0 for the book list and 1 for
        // the category view.
        loading.setOnRetryClickListener(new OnRetryClickListener(this, 0));
        typeBookLoading.setOnRetryClickListener(new OnRetryClickListener(this, 1));
        // The sort row uses the same allcates array that getSortName reads, with entry 0 selected
        // to match the default "renqi".
        bottomTag.setTags(getResources().getStringArray(R.array.allcates));
        bottomTag.selectTag(0);
        bottomTag.setOnTagClickListener(new OnTagClickListener(this));
        adapter = new TypeBookAdapter(this);
        bookList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        bookList.setLayoutManager(layoutManager);
        SinaRefreshView refreshView = new SinaRefreshView(this);
        refreshLayout.setHeaderView(refreshView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        // Pull-down always asks for the page at offset 0, while load-more asks from the current
        // offset that showBooks has advanced.
        refreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefreshStart(TwinklingRefreshLayout refreshLayout){
                ((TypeBookPresenter) presenter).loadBooks(sex, sortType, cateName, subCate, 0, pageSize, false);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout){
                ((TypeBookPresenter) presenter).loadBooks(sex, sortType, cateName, subCate, offset, pageSize, true);
            }
        });
        bookList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                super.onScrolled(recyclerView, dx, dy);
                final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Prefetches when the last visible row is within five of the end while scrolling
                // down, e.g. 20 items and last visible index 15 gives 15 >= 15.
                if (lastVisibleItem >= layoutManager.getItemCount() - 5 && dy > 0) {
                    // Scroll callbacks arrive many times per gesture, so this check stops a second
                    // request for the same offset while one is pending.
                    if (((TypeBookPresenter) presenter).isLoading()) return;
                    ((TypeBookPresenter) presenter).loadBooks(sex, sortType, cateName, subCate, offset, pageSize, true);
                }
            }
        });
        // The listener gets this activity so it can use touchDownY and the expand panel during a
        // drag.
        bookList.setOnTouchListener(new OnBookTouchListener(this));
        topExpand.setListener(this);
        choosType.setText(getString(R.string.sort));
    }

    @OnClick({R.id.arrowLayout, R.id.back})
    public void click(View v){
        switch (v.getId()) {
            case R.id.arrowLayout://弹出/收起
                // The current state is read before toggle, so the arrow turns 0→180 when closing
                // and 180→0 when opening.
                rotateArrow(topExpand.isExpanded());
                topExpand.toggle();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void showRefreshError(){
        // Both indicators are stopped because the failed request may have come from either
        // pull-down or load-more.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadingMore();
    }

    @Override
    public void showError(){
        // Shows the error state when a network is available, otherwise the no-network state.
        if (NetworkUtils.isNetworkAvailable()) {
            loading.showError();
        } else {
            loading.showNoNetwork();
        }
    }

    @Override
    public void hideLoading(){
        // Ends the book-list loading by switching to the empty state, not the content state.
        loading.showEmpty();
    }

    @Override
    public void showTypesError(){
        if (NetworkUtils.isNetworkAvailable()) {
            typeBookLoading.showError();
        } else {
            typeBookLoading.showNoNetwork();
        }
    }

    @Override
    public void showBooks(TypeBookRoot root, boolean isRefresh){
        // The indicators are stopped before the early returns so they also stop for a null or
        // empty page.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadingMore();
        if (root == null) {
            return;
        }
        // An empty page changes neither books nor offset, so the next load-more asks for the same
        // offset again.
        if (root.books == null || root.books.isEmpty()) {
            return;
        }
        // A first page replaces the list: offset restarts at 0 and both lists are cleared before
        // appending.
        if (isRefresh) {//如果是第一页
            offset = 0;
            books.clear();
            if (adapter.books != null) adapter.books.clear();
        }
        // E.g. a refresh returning 20 books sets offset to 20, and a following page of 15 makes it
        // 35.
        offset += root.books.size();
        books.addAll(root.books);
        if (books.isEmpty()) {
            loading.showEmpty();
        } else {
            loading.showContent();
            // The adapter shares this same list instance, so later appends to books are what it
            // shows after notifyDataSetChanged.
            adapter.books = books;
            adapter.notifyDataSetChanged();
            if (isRefresh) {
                // After a refresh the list jumps back to the first row.
                bookList.scrollToPosition(0);
            }
        }
    }

    @Override
    public void showTypes(TypeData data){
        // Content is shown even for incomplete data. If either list is missing, no tags are set
        // and no book page is requested.
        typeBookLoading.showContent();
        if (data == null || data.m == null || data.f == null) {
            return;
        }
        cateTags.clear();
        cateTags.add(getString(R.string.all_cates));
        // Searches the list for this sex for the first item whose lar equals the simplified
        // cateName and appends its min tags. With no match only the "all" entry remains.
        if (sex == 0) {
            for (TypeItem item : data.m) {
                if (BookHolder.toSimplified(cateName).equals(item.lar)) {
                    cateTags.addAll(item.min);
                    break;
                }
            }
        } else {
            for (TypeItem item : data.f) {
                if (BookHolder.toSimplified(cateName).equals(item.lar)) {
                    cateTags.addAll(item.min);
                    break;
                }
            }
        }
        // Tags are converted only for display, so cateTags keeps the raw names.
        List<String> shownTags = new ArrayList<>();
        for (int i = 0 ; i < cateTags.size() ; i++) {
            shownTags.add(BookHolder.convert(cateTags.get(i)));
        }
        topTag.setTags(shownTags);
        topTag.selectTag(0);
        topTag.setOnTagClickListener(new TagView.OnTagActionListener(){
            @Override
            public void onTagClick(int position, String text){
                // Position 0 is the "all" entry, which clears the filter; any other position uses
                // the displayed tag text as subCate.
                subCate = (position == 0) ? "" : text;
                chosenLabel = subCate;
                loading.showLoading();
                // Selects the clicked tag, then reloads from offset 0 with the new filter and
                // reports a page view.
                topTag.selectTag(position);
                ((TypeBookPresenter) presenter).loadBooks(sex, sortType, cateName, subCate, 0, pageSize, false);
                trackPageShow();
            }
            @Override
            public void onTagUnselected(int position, String tag){}
            @Override
            public void onTagRemoved(int position){}
            @Override
            public void onTagLongClick(int position, String text){}
        });
        // First book page for this category with the default filter, started only after the tags
        // are in place.
        loading.showLoading();
        ((TypeBookPresenter) presenter).loadBooks(sex, sortType, cateName, subCate, 0, pageSize, false);
    }

    @Override
    public void onBookClick(TypeBook bean){
        // E.g. sex 1 gives "page_F", and the target joins category, sort name and chosen label
        // with underscores.
        String pageName = "page_" + (sex == 0 ? "M" : "F");
        String targetName = cateName + "_" + getSortName() + "_" + chosenLabel;
        Analytics.reportEventWithTwoParams("sort_list_click", "novel_id", bean._id, pageName, targetName);
        PresentActivity.start(this, bean._id);
    }

    @OnClick(R.id.back)
    public void onButtonClick(View view){
        switch (view.getId()) {
        //点击返回
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 旋转三角形
     *
     * @param expand 是否展开
     */
    public final void rotateArrow(boolean expand){
        float from = 0;
        float to = 0;

        // expand is the state before toggling. The layout starts open with the arrow at 0, so a
        // collapsed layout that is about to open turns back from 180 to 0.
        if (!expand) {
            from = 180;
            to = 0;
        } else {
            from = 0;
            to = 180;
        }
        // Rotates about the arrow's centre for 300 ms. fillAfter keeps the final angle, so the
        // arrow stays at 0 or 180.
        arrowAnimation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        arrowAnimation.setDuration(300);
        arrowAnimation.setInterpolator(new LinearInterpolator());
        arrowAnimation.setFillAfter(true);
        arrowExpand.startAnimation(arrowAnimation);
    }

    /**
     * Maps sortType to an allcates entry: "renqi" to 0, "haoshu" to 1, "xinshu" to 3, and any
     * other key to 2.
     */
    public final String getSortName(){
        String[] names = getResources().getStringArray(R.array.allcates);
        String chosenSort;
        if ("renqi".equals(sortType)) {
            chosenSort = names[0];
        } else if ("xinshu".equals(sortType)) {
            chosenSort = names[3];
        } else if ("haoshu".equals(sortType)) {
            chosenSort = names[1];
        } else {
            chosenSort = names[2];
        }
        return chosenSort;
    }

    /**
     * Reports a list view with the same page and target format as onBookClick; it runs from
     * initView and on each topTag click.
     */
    public final void trackPageShow(){
        String pageName = "page_" + (sex == 0 ? "M" : "F");
        String targetName = cateName + "_" + getSortName() + "_" + chosenLabel;
        Analytics.reportEventWithParam("sort_list_show", pageName, targetName);
    }
}
