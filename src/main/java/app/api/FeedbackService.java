package app.api;

import com.lanvitro.noenemy.network.bean.FeedbackCloud;
import com.lanvitro.noenemy.network.bean.FeedbackList;
import com.lanvitro.noenemy.network.bean.FeedbackResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Feedback: the problem types of a book and of the app, and sending a report.
 */
public interface FeedbackService {
    @GET("feedback/types")
    Observable<FeedbackList> getFeedbackList();

    @GET("feedback/apptypes")
    Observable<FeedbackList> getAppFeedbackList();

    @POST("feedback/post")
    Observable<FeedbackResponse> postFeedback(@Body FeedbackCloud cloud);
}
