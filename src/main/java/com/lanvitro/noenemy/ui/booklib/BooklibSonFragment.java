/*
 * Shows one gender's part of the book library: on load it asks BookTypePresenter for that gender's
 * book type list, then fills a three-column category grid from the first entry. The list must hold
 * at least six entries: 0 gives the categories, 1 to 4 the tag lists and 5 the ranking list, and
 * LabelSelectEvent values 0 to 5 choose which of these is on screen and set currentTitle. Clicking
 * a category, tag or rank reports a click with currentTitle and opens the matching book list
 * activity with this page's gender. The fragment stays subscribed to the default EventBus for its
 * whole lifetime, not just its view's.
 */
package com.lanvitro.noenemy.ui.booklib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvitro.noenemy.base.BaseFragment;
import com.lanvitro.noenemy.network.bean.BookRankBody;
import com.lanvitro.noenemy.network.bean.BookType;
import com.lanvitro.noenemy.network.bean.BookTypeBody;
import com.lanvitro.noenemy.network.bean.BookTypeList;
import com.lanvitro.noenemy.ui.adapter.list.BookLabelAdapter;
import com.lanvitro.noenemy.ui.adapter.list.BookRankAdapter;
import com.lanvitro.noenemy.ui.adapter.list.BookTypeAdapter;
import com.lanvitro.noenemy.ui.rank.RankBookActivity;
import com.lanvitro.noenemy.ui.sorttype.TypeBookActivity;
import com.lanvitro.noenemy.ui.tags.TagBookActivity;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

import analytics.Analytics;

import contract.LabelClickListener;
import contract.RankClickListener;

import java.util.List;

import booktype.BookTypePresenter;
import booktype.BookTypePresenterImpl;
import booktype.BookTypeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;

import app.model.LabelSelectEvent;

import app.ads.NetworkUtils;

import connectivity.BookTypeListener;

public class BooklibSonFragment extends BaseFragment implements BookTypeView , BookTypeListener, LabelClickListener, RankClickListener {
    @BindView(R.id.bookTypes)
    public RecyclerView bookTypes;
    @BindView(R.id.bookLabels)
    public RecyclerView bookLabels;
    @BindView(R.id.bookRanks)
    public RecyclerView bookRanks;
    @BindView(R.id.loading)
    public MultipleStatusView loading;

    @Override
    public BasePresenter createPresenter() {
        return new BookTypePresenterImpl();
    }

    /**
     * 0 for the male page, any other value counts as female in trackClick; set by BookLibFragment
     * when it creates the page and sent as KEY_SEX with every list opened.
     */
    public int gender;

    public BookTypeAdapter typeAdapter;
    public BookLabelAdapter labelAdapter;
    public BookRankAdapter rankAdapter;

    /**
     * Last loaded list, stored even when too short; selectLabel checks its size again before
     * reading entries.
     */
    public BookTypeList bookTypeList;
    /**
     * Section name sent as the page parameter of click reports; follows the last accepted
     * LabelSelectEvent.
     */
    public String currentTitle;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectLabel(LabelSelectEvent event) {
        // Events before the first load, or with a list shorter than six, are dropped, so the
        // section and currentTitle stay as they were.
        if (event == null || bookTypeList == null) {
            return;
        }
        if (bookTypeList.data == null || bookTypeList.data.size() < 6) {
            return;
        }
        // Example: value 2 sets the astype2 title, puts entry 2's labels into the tag grid, hides
        // the category grid and shows the tag grid; the line after the switch then hides the rank
        // list.
        switch (event.value) {
            case 0:
                currentTitle = getString(R.string.astype);
                bookTypes.setVisibility(View.VISIBLE);
                bookLabels.setVisibility(View.GONE);
                break;
            case 1:
                currentTitle = getString(R.string.astype1);
                labelAdapter.labels = bookTypeList.data.get(1).label;
                labelAdapter.notifyDataSetChanged();
                bookTypes.setVisibility(View.GONE);
                bookLabels.setVisibility(View.VISIBLE);
                break;
            case 2:
                currentTitle = getString(R.string.astype2);
                labelAdapter.labels = bookTypeList.data.get(2).label;
                labelAdapter.notifyDataSetChanged();
                bookTypes.setVisibility(View.GONE);
                bookLabels.setVisibility(View.VISIBLE);
                break;
            case 3:
                currentTitle = getString(R.string.astype3);
                labelAdapter.labels = bookTypeList.data.get(3).label;
                labelAdapter.notifyDataSetChanged();
                bookTypes.setVisibility(View.GONE);
                bookLabels.setVisibility(View.VISIBLE);
                break;
            case 4:
                currentTitle = getString(R.string.astype4);
                labelAdapter.labels = bookTypeList.data.get(4).label;
                labelAdapter.notifyDataSetChanged();
                bookTypes.setVisibility(View.GONE);
                bookLabels.setVisibility(View.VISIBLE);
                break;
            case 5:
                currentTitle = getString(R.string.astype5);
                rankAdapter.rankBooks = bookTypeList.data.get(5).hotb;
                rankAdapter.notifyDataSetChanged();
                bookTypes.setVisibility(View.GONE);
                bookLabels.setVisibility(View.GONE);
                bookRanks.setVisibility(View.VISIBLE);
                break;
            // Values outside 0 to 5 leave the views and title untouched.
            default:
                return;
        }
        // Cases 0 to 4 never touch bookRanks, so this line hides a rank list left visible by an
        // earlier value 5.
        bookRanks.setVisibility(event.value != 5? View.GONE: View.VISIBLE);

    }


    @Override
    public void loadData() {
        // The loading state stays until onBookTypesLoaded switches to content or error.
        loading.showLoading();
        ((BookTypePresenter) presenter).loadBookTypes(gender);
    }

    @Override
    public void initView(View view) {
        // Starts at the first section, so clicks before any label event report astype.
        currentTitle = getString(R.string.astype);
        loading.setOnRetryClickListener(v -> loadData());
        // The category grid gets its adapter only in onBookTypesLoaded; tags and ranks get empty
        // adapters now so selectLabel can fill them later.
        bookLabels.setLayoutManager(new GridLayoutManager(getContext(), 3));
        labelAdapter = new BookLabelAdapter(this);
        bookLabels.setAdapter(labelAdapter);
        bookRanks.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new BookRankAdapter(this);
        bookRanks.setAdapter(rankAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_booklibson;
    }

    @Override
    public void onBookTypesLoaded(BookTypeList list) {
        // Saved before the size check, so selectLabel sees even a short list and rejects it
        // itself.
        bookTypeList = list;
        List<BookType> typesList = list.data;
        // With fewer than six items (a failed load has none) the error view with retry shows.
        if (typesList == null || typesList.isEmpty() || typesList.size() < 6) {
            loading.showError();
            return;
        }

        BookType categories = typesList.get(0);
        // A new adapter on each successful load, so a retry replaces the earlier grid's data
        // rather than adding to it.
        bookTypes.setLayoutManager(new GridLayoutManager(getContext(), 3));
        typeAdapter = new BookTypeAdapter(this);
        bookTypes.setAdapter(typeAdapter);
        typeAdapter.typeBooks = categories.title;
        typeAdapter.notifyDataSetChanged();

        loading.showContent();
    }

    public final void trackClick(String label) {
        String cs;
        // Any gender other than 0 sends the female event; e.g. gender 1, section astype3 and a tag
        // click send home_find_f_click with page set to the astype3 text and cs to the tag.
        if (gender == 0) {
            cs = "home_find_m_click";
        } else {
            cs = "home_find_f_click";
        }
        Analytics.reportEventWithTwoParams(cs, "page", currentTitle, "cs", label);
    }

    /**
     * A category opens its book list.
     */
    @Override
    public void onTypeClick(BookTypeBody type) {
        trackClick(type.tit);
        Intent intent = new Intent(getContext(), TypeBookActivity.class);
        // Categories and tags pass their title text as KEY_CATE.
        intent.putExtra("KEY_CATE", type.tit);
        intent.putExtra("KEY_SEX", gender);
        startActivity(intent);
    }

    /**
     * A tag opens its book list.
     */
    @Override
    public void onLabelClick(String label) {
        trackClick(label);
        Intent intent = new Intent(getContext(), TagBookActivity.class);
        intent.putExtra("KEY_CATE", label);
        intent.putExtra("KEY_SEX", gender);
        startActivity(intent);
    }

    /**
     * A rank opens its book list.
     */
    @Override
    public void onRankClick(BookRankBody rank) {
        trackClick(rank.tit);
        Intent intent = new Intent(getContext(), RankBookActivity.class);
        // Unlike categories and tags, a rank passes its id as KEY_CATE and its title separately as
        // KEY_NAME.
        intent.putExtra("KEY_CATE", rank.id);
        intent.putExtra("KEY_NAME", rank.tit);
        intent.putExtra("KEY_SEX", gender);
        startActivity(intent);
    }

    @Override
    public void onNetworkChanged() {
        // Only toggles the error view; nothing is reloaded here, that is left to the retry click.
        if (NetworkUtils.isNetworkAvailable()) {
            loading.hideError();
        } else {
            loading.showError();
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so events still arrive after the view is
     * destroyed; handlers then find the view fields cleared until the view is made again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
