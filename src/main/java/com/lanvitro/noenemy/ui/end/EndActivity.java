/*
 * Shows the end-of-book page: a title from the launching intent and a list of recommended books
 * fetched for the reader's gender. loadData reads the KEYTITLE extra and asks the EndPresenter for
 * books. The gender sent is 0 when AppSettings reports a male reader and 1 otherwise. The
 * presenter answers through showBooks, which hands the list to a WondfulAdapter. initListeners
 * puts the title on screen and builds the list. Tapping a book opens PresentActivity for its _id,
 * and the more button returns to MainActivity with TURNPOSITION set to 1.
 */
package com.lanvitro.noenemy.ui.end;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import analytics.Analytics;
import contract.HomeBookClickListener;
import end.EndPresenter;
import end.EndPresenterImpl;
import end.EndView;
import app.settings.AppSettings;
import com.lanvitro.noenemy.base.BaseActivity;
import mvp.BasePresenter;
import com.lanvitro.noenemy.network.bean.EndBooks;
import com.lanvitro.noenemy.network.bean.HomeBook;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.adapter.list.WondfulAdapter;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.wudiread.xssuper.R;

import java.util.List;

/**
 * 这是一个读完啦！。
 */

public class EndActivity extends BaseActivity implements EndView, HomeBookClickListener {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.recyclerBooks)
    public RecyclerView recyclerBooks;

    public String title;
    public WondfulAdapter adapter;
    public List<HomeBook> books;

    @Override
    public BasePresenter createPresenter() {
        return new EndPresenterImpl();
    }

    @OnClick({R.id.back, R.id.getmore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.getmore:
                Analytics.reportEventWithParam("read_finish_click", "more", "more");
                Intent intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is reused, and the
                // activities above it, including this one, are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("TURNPOSITION", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        title = getIntent().getStringExtra("KEYTITLE");
        int gender = AppSettings.isSexMan() ? 0 : 1;
        ((EndPresenter) presenter).loadEndBooks(gender);
    }

    @Override
    public void initListeners() {
        Analytics.reportEvent("read_finish_show");
        tvTitle.setText(title);
        setupRecycler();//初始化
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_endbooks;
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    public final void setupRecycler() {
        adapter = new WondfulAdapter(this);
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll on
        // its own.
        recyclerBooks.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerBooks.setAdapter(adapter);
    }


    @Override
    public void onError() {
    }

    @Override
    public void showBooks(EndBooks books) {
        // A null response or null data leaves the current list as it was.
        if (books != null && books.data != null) {
            this.books = books.data;
            // Covers a result that arrives while the adapter is still null, for example before
            // setupRecycler has run.
            if (this.adapter == null) {
                setupRecycler();
            }
            this.adapter.books = this.books;
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBookClick(HomeBook book, boolean isdelete) {
        //report
        Analytics.reportEventWithParam("read_finish_click", "novel_id", book._id);
        PresentActivity.start(this, book._id);
    }
}
