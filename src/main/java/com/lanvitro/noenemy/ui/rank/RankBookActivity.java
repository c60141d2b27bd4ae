/*
 * Shows one ranking list of books. initData reads the category id, list name and sex from the
 * launching intent, sets the title, and asks the presenter to load the list. The outcome arrives
 * through showRankList or showEmpty. A result replaces the adapter's book list wholesale and shows
 * the content; an empty callback shows the error state, from which retry reloads with the same sex
 * and category. Tapping a book logs analytics and opens PresentActivity for that book id.
 */
package com.lanvitro.noenemy.ui.rank;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.network.bean.TypeBook;
import com.lanvitro.noenemy.network.bean.TypeBookRoot;
import com.lanvitro.noenemy.ui.adapter.list.TypeBookAdapter;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

import contract.TypeBookClickListener;

import mvp.BasePresenter;

import app.ui.rank.RankPresenterImpl;
import app.ui.rank.RankView;
import app.ui.rank.RankPresenter;

public class RankBookActivity extends BaseActivity implements RankView,
    TypeBookClickListener {
    /**
     * Sex 0 tags analytics with "_m"; any other value tags them with "_f".
     */
    public static final int DEFAULT_SEX = 0;

    @BindView(R.id.bookList)
    public RecyclerView bookList;

    @BindView(R.id.loading)
    public MultipleStatusView loading;

    public TypeBookAdapter adapter;

    @OnClick({
        R.id.back
    })
    public void click(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void initView() {
        // Retry reuses the sex and cateId fields set in initData; Integer.parseInt throws if
        // cateId is null or not numeric.
        loading.setOnRetryClickListener(v -> {
            loading.showLoading();
            ((RankPresenter) presenter).loadRankList(String.valueOf(sex), Integer.parseInt(cateId));
        });

        adapter = new TypeBookAdapter(this);
        bookList.setAdapter(adapter);
        bookList.setLayoutManager(new LinearLayoutManager
            (this));
    }

    @Override
    public BasePresenter createPresenter() {
        return new RankPresenterImpl();
    }

    @Override
    public void showRankList(TypeBookRoot root) {
        // A null root or book list is ignored, leaving the status view in whatever state it had.
        if (root == null || root.books ==
            null) {
            return;
        }

        // Creates the adapter here if a result arrives before initView has made one.
        if (adapter == null) {
            adapter = new TypeBookAdapter(this);
            bookList.setAdapter(adapter);
            bookList.setLayoutManager(new LinearLayoutManager
                (this));
        }
        adapter.books = root.books;
        adapter.notifyDataSetChanged();
        loading.showContent();
    }

    @Override
    public void showEmpty() {
        loading.showError();
    }

    @BindView(R.id.title)
    public TextView title;

    public String cateId;
    public String rankName;
    public int sex;

    @Override
    public void initData() {
        // KEY_CATE must hold a numeric string because it is parsed below; KEY_SEX defaults to 0.
        cateId = getIntent().getStringExtra("KEY_CATE");
        rankName = getIntent().getStringExtra("KEY_NAME");
        sex = getIntent().getIntExtra("KEY_SEX",
            0);

        title.setText(rankName);
        loading.showLoading();
        ((RankPresenter) presenter).loadRankList(String.valueOf(sex),
            Integer.parseInt(cateId));

        // The parameter is named "page_m" for sex 0 and "page_f" otherwise, and its value is the
        // list name.
        Analytics.reportEventWithParam("rank_list_show",
            "page" + (sex == DEFAULT_SEX? "_m": "_f"),
            rankName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rankbook;
    }

    @Override
    public void onBookClick(final TypeBook book) {
        Analytics.reportEventWithTwoParams("rank_list_click",
            "page" + (sex == DEFAULT_SEX? "_m": "_f"),
            rankName,
            "novel_id",
            book._id);
        PresentActivity.start(RankBookActivity.this,
            book._id);
    }

}
