/*
 * Declares the presenter calls a feedback screen makes: load the general or app feedback list, or
 * submit one entry.
 */
package app.feedback;

import mvp.BasePresenter;
import com.lanvitro.noenemy.network.bean.FeedbackCloud;

public interface FeedbackActions extends BasePresenter {
    void loadFeedbackList();

    void submitFeedback(FeedbackCloud cloud);

    void loadAppFeedbackList();
}
