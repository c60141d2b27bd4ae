/*
 * Callbacks the feedback screen implements so the presenter can show a loaded list, an empty
 * state, or the result of a submission.
 */
package app.feedback;

import mvp.BaseView;
import com.lanvitro.noenemy.network.bean.FeedbackList;
import com.lanvitro.noenemy.network.bean.FeedbackResponse;

public interface FeedbackListView extends BaseView {
    void showFeedbackList(FeedbackList cloud);
    void showEmptyState();
    void showSubmitResult(FeedbackResponse cloud);
    void showSubmitError();
}
