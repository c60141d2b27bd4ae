/*
 * Shows a set of hot search words as tappable tags and turns a tap into a search on the hosting
 * FindingActivity. loadData and the retry handler both show the loading state and ask the
 * presenter for hot words for the current gender. The presenter answers through showHotWords,
 * which fills the tags and shows content, or shows the error state when nothing came back.
 * updateNetworkState chooses between the error view and the no-network view. A tap on a tag writes
 * the word into the activity's search state and field, then starts the search through the
 * activity's presenter.
 */
package com.lanvitro.noenemy.ui.finding;

import android.view.View;

import butterknife.BindView;

import analytics.Analytics;
import app.ads.DisplayUtils;
import app.ads.NetworkUtils;
import app.holder.BookHolder;
import finding.FindingPresenter;
import finding.FindingPresenterImpl;
import finding.FindingView;
import com.lanvitro.noenemy.base.BaseFragment;
import mvp.BasePresenter;
import com.lanvitro.noenemy.network.bean.FindingHot;
import com.lanvitro.noenemy.ui.activity.FindingActivity;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.tag.TagContainer;
import com.lanvitro.noenemy.view.tag.TagView;
import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.List;

public class FindingFragment extends BaseFragment implements FindingView, TagView.OnTagActionListener {

    @BindView(R.id.tagview)
    public TagContainer tagview;
    @BindView(R.id.loading)
    public MultipleStatusView loading;

    public List<String> hotWords = new ArrayList<>();
    public int gender;
    public FindingHot hotData;

    @Override
    public BasePresenter createPresenter() {
        return new FindingPresenterImpl();
    }


    @Override
    public void loadData() {
        loading.showLoading();
        ((FindingPresenter) presenter).loadHotWords(gender);
    }

    @Override
    public void initListeners(View view) {
        loading.setOnRetryClickListener(v -> {
            loading.showLoading();
            ((FindingPresenter) presenter).loadHotWords(gender);
        });
        tagview.setOnTagClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finding;
    }

    @Override
    public void showHotWords(FindingHot data) {
        this.hotData = data;
        // A null response, null data or an empty list all end in the error view; hotData keeps the
        // response either way.
        if (data != null && data.data != null && !data.data.isEmpty()) {
            hotWords = data.data;
            ArrayList<String> tags = new ArrayList<>();
            for (int i = 0; i < hotWords.size(); i++) {
                // Each word is passed through BookHolder.convert before display. The raw words stay
                // in hotWords.
                tags.add(BookHolder.convert(hotWords.get(i)));
            }
            tagview.setTags(tags);
            loading.showContent();
        } else {
            loading.showError();
        }
    }

    @Override
    public void onTagRemoved(int position) {

    }

    @Override
    public void onTagChanged(int position, String text) {

    }

    @Override
    public void onTagClick(int position, String text) {
        if (null != getActivity()) {
            // The cast assumes the host is a FindingActivity; any other host throws
            // ClassCastException.
            FindingActivity activity = (FindingActivity) getActivity();
            // run the tapped hot word as a search on the hosting page
            activity.keyWord = text;
            // The activity's keyword, searching flag, input text and caret are all set before
            // search is called, so they match the request; the caret goes after the last
            // character.
            activity.isSearching = true;
            DisplayUtils.hideKeyboard(activity.searchInput);
            activity.searchInput.setText(text);
            activity.searchInput.setSelection(text.length());
            activity.loading.showLoading();
            ((FindingPresenter) activity.presenter).search(text);
        }
        // Reported on every tap, even when the fragment has no activity; gender 0 is reported as
        // page M and any other value as F.
        Analytics.reportEventWithTwoParams("search_index_click", "page", gender == 0 ? "M" : "F", "key", text);
    }


    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void updateNetworkState() {
        // With a network present the failure is shown as a general error, otherwise as no network.
        if (NetworkUtils.isNetworkAvailable()) {
            loading.showError();
        } else {
            loading.showNoNetwork();
        }
    }
}
