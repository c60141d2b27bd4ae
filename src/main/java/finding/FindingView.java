package finding;

import com.lanvitro.noenemy.network.bean.FindingBook;
import com.lanvitro.noenemy.network.bean.FindingHot;
import com.lanvitro.noenemy.network.bean.FindingList;
import com.lanvitro.noenemy.network.bean.Thinking;

import mvp.BaseView;

/**
 * The search screens as FindingPresenter and the search lists see them. The hot-word tab
 * (FindingFragment) takes the hot words, the search page (FindingActivity) the suggestions, the
 * results and the taps on them; each implements the part it shows.
 */
public interface FindingView extends BaseView {

    /**
     * The hot words of one gender tab.
     */
    default void showHotWords(FindingHot data) {
    }

    /**
     * A request failed: shows the error or the no-network view.
     */
    default void updateNetworkState() {
    }

    /**
     * The books found for key; null or an empty list means no result.
     */
    default void showSearchResult(FindingList findingList, String key) {
    }

    /**
     * The suggestions for the text being typed.
     */
    default void showThinkingWords(Thinking thinkings, String keyword) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    /**
     * A suggestion was tapped (ThinkingAdapter).
     */
    default void onWordClick(String word) {
    }

    /**
     * A found book was tapped (SearchBooksAdapter).
     */
    default void onBookClick(FindingBook book) {
    }
}
