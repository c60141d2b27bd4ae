/*
 * Shows the user's collected books, loaded through CollectPresenter, in a three-column grid whose
 * first row is full width, and runs a shelf edit mode driven by ShelfEditEvent messages. The
 * presenter calls back showBooks with a list, or finishLoading when there is nothing to show, and
 * each showBooks builds a fresh CollectAdapter and layout manager. In edit mode a tap toggles a
 * book's check flag, and every change posts a REFRESHCOUNT event with the number of checked books.
 * Outside edit mode a tap opens the reader. The fragment is registered on the EventBus from
 * onCreate to onDestroy for edit, reader-close and resume events.
 */
package com.lanvitro.noenemy.ui.bookcollect;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitro.noenemy.base.BaseFragment;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.activity.FindingActivity;
import com.lanvitro.noenemy.ui.adapter.list.CollectAdapter;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

import mvp.BaseView;

import contract.CollectListener;
import j2.CollectPresenter;
import j2.CollectPresenterApi;
import j2.CollectRunnable;
import j2.CollectView;
import j2.RemoveConfirmListener;

import java.util.List;

import app.dialog.ConfirmDialog;

import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;

import app.event.EventBusManager;
import org.greenrobot.eventbus.Subscribe;

import app.holder.BookHolder;

import app.model.ShelfEditEvent;
import app.model.ReaderCloseEvent;
import app.model.ResumeEvent;

import app.ads.ThreadUtils;
import app.ads.NetworkUtils;

import analytics.Analytics;

/**
 * The fragment is its own refresh listener and collect listener, so swipes come back to onRefresh
 * and adapter taps come back to onBookClick.
 */
public class CollectFragment extends BaseFragment implements CollectView, BaseView, CollectListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    public ImageView refresh;
    @BindView(R.id.searching)
    public ImageView searching;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.collectBooks)
    public RecyclerView collectBooks;
    @BindView(R.id.refreshItem)
    public SwipeRefreshLayout refreshItem;
    @BindView(R.id.loading)
    public MultipleStatusView loading;
    /**
     * Replaced on every showBooks call and null until the first list arrives, which the event
     * handlers check before using it.
     */
    public CollectAdapter adapter;
    /**
     * True while edit mode is on, and decides whether onBookClick toggles a check or opens the
     * book.
     */
    public boolean editing;


    @OnClick({R.id.searching, R.id.refresh})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.refresh:
                Analytics.reportEventWithParam("home_favor_click", "cs", "refresh");
                // The spinner is shown straight away, and a CollectRunnable with argument 0 is
                // posted on the main handler one second later.
                refreshItem.setRefreshing(true);
                ThreadUtils.mainHandler.postDelayed(new CollectRunnable(this, 0), 1000);
                break;
            case R.id.searching:
                Analytics.reportEventWithParam("home_favor_click", "cs", "search");
                FindingActivity.start(getContext());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect;
    }


    /**
     * Runs on the main thread, and a null adapter (no list shown yet) makes the whole event a
     * no-op. Every handled name ends in a full notifyDataSetChanged so check boxes and edit-mode
     * visuals redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateBook(ShelfEditEvent event) {
        if (adapter != null) {
            // Checks or unchecks every non-null book at once, using event.enabled as the new
            // state.
            if ("CHECKBOOKS".equals(event.name)) {
                List<NewUserBook> books = adapter.collectBooks;
                if (books != null) {
                    for (int i = 0; i < books.size(); i++) {
                        NewUserBook book = books.get(i);
                        if (book != null) {
                            book.check = event.enabled;
                        }
                    }
                }
                postRefreshCount();
            } else if ("VISIBLECHECK".equals(event.name)) {
                // While editing, the title is swapped and the search and refresh icons are hidden.
                editing = event.enabled;
                title.setText(getString(editing ? R.string.modifyall : R.string.title_collect));
                searching.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
                refresh.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
                adapter.editMode = event.enabled;
                postRefreshCount();
            } else if ("REMOVE".equals(event.name) && adapter != null) {
                // With nothing checked only a toast appears; otherwise removal waits for the
                // confirm dialog, whose callback is a RemoveConfirmListener.
                int count = adapter.getCheckedCount();
                if (count > 0) {
                    ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.showTitle(R.string.cancelcollect);
                    dialog.descView.setText(R.string.cancelprompt);
                    dialog.setCallback(new RemoveConfirmListener(this));
                    dialog.show();
                } else {
                    BookHolder.showToast(R.string.neverselectany);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes adapter is non-null, and every caller reaches this only after that check.
     */
    public final void postRefreshCount() {
        int count = adapter.getCheckedCount();
        EventBusManager.getDefault().post(new ShelfEditEvent("REFRESHCOUNT", true, count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectRefresh(ReaderCloseEvent event) {
        if (presenter != null) {
            ((CollectPresenterApi) presenter).refreshBooks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventResume(ResumeEvent event) {
        if (presenter != null) {
            ((CollectPresenterApi) presenter).loadBooks(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so the subscriber methods receive events for
        // the fragment's whole lifetime.
        EventBusManager.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void loadData() {
        // The status view stays in its loading state until showBooks or finishLoading replaces it.
        loading.showLoading();
        // The retry button reloads with loadBooks(false); loadBooks(false) is the initial load, and
        // loadBooks(true) is used for swipe refresh.
        loading.setOnRetryClickListener(v -> ((CollectPresenterApi) presenter).loadBooks(false));
        ((CollectPresenterApi) presenter).loadBooks(false);
    }

    /**
     * Swipe refresh passes true to loadBooks, unlike the retry and resume paths.
     */
    @Override
    public void onRefresh() {
        if (presenter != null) {
            ((CollectPresenterApi) presenter).loadBooks(true);
        }
    }

    @Override
    public void setupViews(View parent) {
        refreshItem.setOnRefreshListener(this);
        // Runs a CollectRunnable with argument 1 on the view 200 ms after setup.
        parent.postDelayed(new CollectRunnable(this, 1), 200);

    }

    @Override
    public BasePresenter createPresenter() {
        return new CollectPresenter();
    }

    @Override
    public void showBooks(List<NewUserBook> books, boolean requestSucc) {
        // The toast appears only when the presenter reports a successful request, while the
        // spinner is stopped either way.
        if (requestSucc) {
            BookHolder.showToast(getString(R.string.update_succ));
        }
        refreshItem.setRefreshing(false);
        adapter = new CollectAdapter(this);
        collectBooks.setAdapter(adapter);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        // Position 0 takes all three spans, so the first item fills its own row and the rest sit
        // three per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) return 3;
                else return 1;
            }
        });
        collectBooks.setLayoutManager(manager);
        adapter.collectBooks = books;
        adapter.notifyDataSetChanged();
        loading.showContent();

    }

    @Override
    public void finishLoading() {
        // With no network the error state shows, and its retry reloads; with network the empty
        // state shows.
        if (NetworkUtils.isNetworkAvailable()) {
            loading.showEmpty();
        } else {
            loading.showError();
        }
        refreshItem.setRefreshing(false);
    }

    public void onBookClick(NewUserBook book, int position, View v) {
        if (editing) {
            // Toggles the tapped book, copies the new state to the list entry at position, then
            // redraws only that row.
            boolean checked = book.check = !book.check;
            List<NewUserBook> books = adapter.collectBooks;
            if (books != null) {
                NewUserBook item = books.get(position);
                if (item != null) {
                    item.check = checked;
                }
                adapter.notifyItemChanged(position);
            }
            postRefreshCount();
        } else {
            Analytics.reportEventWithParam("home_favor_click_novel", "novel_id", book._id);
            // Marks the book as read before handing it to SuperActivity.
            book.readed = true;
            SuperActivity.start(getActivity(), book);

        }
    }
}
