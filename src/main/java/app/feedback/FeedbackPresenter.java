/*
 * Fetches feedback lists and posts new feedback through a Retrofit FeedbackService. Each network
 * call runs on RxJava's io scheduler and delivers on the Android main thread. Each request stores
 * the value it receives in a public field and pushes that field to the attached view when the
 * stream completes or fails. Both list loads share one field, so a failure can show a list stored
 * by either load.
 */
package app.feedback;

import androidx.annotation.NonNull;

import app.api.FeedbackService;
import mvp.BasePresenterImpl;
import com.lanvitro.noenemy.network.bean.FeedbackCloud;
import com.lanvitro.noenemy.network.bean.FeedbackList;
import com.lanvitro.noenemy.network.bean.FeedbackResponse;
import net.ellazo.ChapterLoader;
import net.ellazo.RetrofitProvider;

import io.reactivex.Observer;

public class FeedbackPresenter extends BasePresenterImpl<FeedbackListView>
        implements FeedbackActions {

    /**
     * Shared by loadFeedbackList and loadAppFeedbackList and never cleared, so it holds the last
     * list that either call received.
     */
    public FeedbackList feedbackList;
    /**
     * Last submit response, kept across submissions, so a later submit that completes without
     * emitting still shows the earlier response.
     */
    public FeedbackResponse response;

    @Override
    public void loadFeedbackList() {
        // A new ChapterLoader and service are built on every call; nothing here caches them.
        new ChapterLoader().getRetrofit("https://api.reader.example")
                .create(FeedbackService.class)
                .getFeedbackList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedbackList>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(FeedbackList o) {
                        feedbackList = o;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets the stored list if any earlier call filled it,
                        // otherwise the empty state; a failed first load shows the empty state.
                        if (feedbackList != null) view.showFeedbackList(feedbackList);
                        else view.showEmptyState();
                    }

                    @Override
                    public void onComplete() {
                        // If the stream completes without emitting and nothing was stored before,
                        // the view is left untouched.
                        if (feedbackList != null) view.showFeedbackList(feedbackList);
                    }
                });
    }

    @Override
    public void submitFeedback(FeedbackCloud cloud) {
        RetrofitProvider provider = new ChapterLoader();
        // Trims the report in place on the caller's object before sending; a null report throws
        // NullPointerException here, before any request starts.
        cloud.report = cloud.report.trim();
        provider.getRetrofit("https://api.reader.example")
                .create(FeedbackService.class)
                .postFeedback(cloud)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedbackResponse>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(FeedbackResponse value) {
                        response = value;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error only while a view is attached.
                        if (view != null) view.showSubmitError();
                    }

                    @Override
                    public void onComplete() {
                        if (response != null) view.showSubmitResult(response);
                    }
                });
    }

    @Override
    public void loadAppFeedbackList() {
        new ChapterLoader().getRetrofit("https://api.reader.example")
                .create(FeedbackService.class)
                .getAppFeedbackList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedbackList>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(FeedbackList o) {
                        feedbackList = o;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same fallback as the general list: the last list either load stored, or
                        // the empty state if none has.
                        if (feedbackList != null) view.showFeedbackList(feedbackList);
                        else view.showEmptyState();
                    }

                    @Override
                    public void onComplete() {
                        if (feedbackList != null) view.showFeedbackList(feedbackList);
                    }
                });
    }

    @Override
    public void detachView() {

    }
}
