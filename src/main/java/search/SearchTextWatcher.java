package search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lanvitro.noenemy.ui.activity.FindingActivity;

import finding.FindingPresenter;

/**
 * Watches the search box: typed text asks for suggestions, an emptied box goes back to the hot
 * words. Text put in by a search itself (isSearching) asks for nothing.
 */
public class SearchTextWatcher implements TextWatcher {
    public final FindingActivity activity;

    public SearchTextWatcher(FindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.isSearching) {
            activity.isSearching = false;
            return;
        }
        String text = s.toString().trim();
        activity.loading.showContent();
        if (TextUtils.isEmpty(text)) {
            activity.thinking.setVisibility(View.GONE);
            activity.searchBooks.setVisibility(View.GONE);
            return;
        }
        activity.keyWord = text;
        ((FindingPresenter) activity.presenter).loadThinkingWords(text);
    }
}
