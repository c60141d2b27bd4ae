package search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvitro.noenemy.ui.activity.FindingActivity;

/**
 * The keyboard's search key searches the text in the box; an empty box does not search.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final FindingActivity activity;

    public SearchEditorActionListener(FindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String text = v.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            activity.searchWord(text);
        }
        return true;
    }
}
