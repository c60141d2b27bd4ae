package booktype;

import api.BookApi;

import app.settings.LocaleUtils;

import com.lanvitro.noenemy.network.bean.BookTypeList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import mvp.BasePresenterImpl;

import net.ellazo.ChapterLoader;

import observer.BaseObserver;

public class BookTypePresenterImpl extends BasePresenterImpl<BookTypeView> implements BookTypePresenter {
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadBookTypes(int gender) {
        new ChapterLoader().getRetrofit("https://books.example")
                .create(BookApi.class)
                .getBookTypes(gender, LocaleUtils.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BookTypeList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BookTypeList list) {
                        view.onBookTypesLoaded(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page shows its error view for a list without data.
                        view.onBookTypesLoaded(new BookTypeList());
                    }
                });
    }

    @Override
    public void detachView() {
        // A page that is gone gets no late answer.
        disposables.clear();
        super.detachView();
    }
}
