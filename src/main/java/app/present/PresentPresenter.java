/*
 * Presenter for the present screen. loadPresent fetches present data for a user on an IO thread
 * and delivers results on the main thread, caching the latest item in the public present field.
 * submitBooks turns user books into upload items and sends them the same way. The cached present
 * lets a later failed load still show the earlier result.
 */
package app.present;

import androidx.annotation.NonNull;

import com.lanvitro.noenemy.network.bean.BookPresent;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.network.bean.PostItem;
import com.lanvitro.noenemy.network.bean.PostResponse;

import java.util.ArrayList;
import java.util.List;

import app.ads.DisplayUtils;
import mvp.BasePresenterImpl;
import io.reactivex.disposables.Disposable;
import observer.BaseObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;
import app.settings.LocaleUtils;
import net.ellazo.ApiService;
import net.ellazo.ChapterLoader;

public class PresentPresenter extends BasePresenterImpl<PresentView>
        implements PostContract {
    //1.请求服务器拉取打赏信息，失败且没有已取得的数据时显示错误
    //2.书籍的上传不需要等任何结果
    public BookPresent present;

    @Override
    public void submitBooks(List<NewUserBook> upbooks,boolean like) {
        ArrayList<PostItem> items = new ArrayList<>();
        // An empty list still sends an upload, with no items.
        if (!upbooks.isEmpty()) {
            for (NewUserBook userBook : upbooks) {
                PostItem item = new PostItem();
                item.zs_id = userBook._id;
                // The chapter is looked up by the book id just copied into item.zs_id, so that
                // line must come first.
                item.chapter = DisplayUtils.getCurrentChapter(item.zs_id);
                // A true like maps to type 1, otherwise 0.
                item.type = like ? 1 : 0;
                items.add(item);
            }
        }
        // Replies and errors are dropped, and nothing here touches the view.
        new ChapterLoader().uploadItems(items).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PostResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onNext(@NonNull PostResponse response) {

            }
        });
    }

    @Override
    public void loadPresent(String user_id){
        new ChapterLoader().getRetrofit("https://api.present.example").create(ApiService.class).getBookPresent(user_id, LocaleUtils.language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BookPresent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // With no earlier result the view gets an error; otherwise the cached present from
                // a previous load is shown again.
                if (present == null) {
                    view.showError();
                } else {
                    view.showPresent(present);
                }
            }

            @Override
            public void onComplete() {
                // The view is only updated once the stream completes, using the last value that
                // onNext stored.
                if (present != null && view != null) {
                    view.showPresent(present);
                }
            }

            @Override
            public void onNext(BookPresent o) {
                present = o;
            }
        });
    }

    @Override
    public void detachView() {
    }
}
