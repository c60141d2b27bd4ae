package com.lanvitro.noenemy.ui.rank;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b2.Analytics;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.internal.y_2;
import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.network.bean.TypeBook;
import com.lanvitro.noenemy.network.bean.TypeBookRoot;
import com.lanvitro.noenemy.ui.adapter.list.TypeBookAdapter;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

import i2.ExpandStateListener;

import p1.BasePresenter;

import u2.RankBookPresenter;
import u2.RankBookView;
import u2.RankPresenter;

/**
 * Shows the books of one ranking list, using a category id, a display name and a sex filter taken
 * from the launching intent.
 */
public class RankBookActivity extends BaseActivity implements RankBookView,
    ExpandStateListener {
    /**
     * Sex value 0 selects the "_m" analytics page suffix. Any other value selects "_f".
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
        // Retry is handled by a listener that receives this activity. It is needed because the
        // error state is shown through the same status view.
        loading.setOnRetryClickListener(new y_2(this, 13));

        adapter = new TypeBookAdapter(this);
        bookList.setAdapter(adapter);
        bookList.setLayoutManager(new LinearLayoutManager
            (this));
    }

    @Override
    public BasePresenter createPresenter() {
        return new RankBookPresenter();
    }

    @Override
    public void showRankBooks(TypeBookRoot root) {
        // A null response or book list is ignored. The status view keeps showing loading and does
        // not switch to error.
        if (root == null || root.books ==
            null) {
            return;
        }

        // Recreates the adapter in case a result arrives before initView has set it, so the list
        // is never written to a null adapter.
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
    public void showError() {
        loading.showError();
    }

    @BindView(R.id.title)
    public TextView title;

    public String cateId;
    public String rankName;
    public int sex;

    @Override
    public void initData() {
        cateId = getIntent().getStringExtra("KEY_CATE");
        rankName = getIntent().getStringExtra("KEY_NAME");
        // The sex filter defaults to 0 when the intent has no KEY_SEX.
        sex = getIntent().getIntExtra("KEY_SEX",
            0);

        title.setText(rankName);
        loading.showLoading();
        ((RankPresenter) presenter).loadRankBooks(cateId,
            sex);

        Analytics.logEventWithParam("rank_list_show",
            "page" + (sex == DEFAULT_SEX? "_m": "_f"),
            rankName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rankbook;
    }

    @Override
    public void onBookClick(final TypeBook book) {
        Analytics.logEventWithParams("rank_list_click",
            "page" + (sex == DEFAULT_SEX? "_m": "_f"),
            rankName,
            "novel_id",
            book._id);
        PresentActivity.start(RankBookActivity.this,
            book._id);
    }

}
