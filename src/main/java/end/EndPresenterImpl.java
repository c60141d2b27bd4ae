package end;

import com.lanvitro.noenemy.network.bean.EndBooks;

import api.BookApi;
import app.settings.LocaleUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenterImpl;
import net.ellazo.ChapterLoader;
import observer.BaseObserver;

/**
 * Fetches the end-of-book recommendations (BookApi.getEndBooks) in the chosen script.
 */
public class EndPresenterImpl extends BasePresenterImpl<EndView> implements EndPresenter {
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadEndBooks(int gender) {
        view.onLoadingChanged(true);
        new ChapterLoader().getRetrofit("https://books.example")
                .create(BookApi.class)
                .getEndBooks(gender, LocaleUtils.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EndBooks>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(EndBooks books) {
                        if (view != null) {
                            view.onLoadingChanged(false);
                            view.showBooks(books);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onLoadingChanged(false);
                            view.onError();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        disposables.clear();
        super.detachView();
    }
}
