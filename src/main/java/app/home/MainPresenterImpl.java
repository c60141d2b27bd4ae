/*
 * Loads one page of home books for the view. The copy cached on disk under "CACHE_MAINLIST" plus
 * the page number is shown at once. A network request then runs on an io thread, and its callbacks
 * run on the Android main thread. The cachedBooks field is shared between the cache read and those
 * callbacks, so whatever it holds last decides what onComplete or onError shows. detachView
 * disposes any pending request.
 */
package app.home;

import api.BookApi;

import mvp.BasePresenterImpl;

import app.store.FileCache;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.HomeBooks;

import config.ApiConfig;

import net.ellazo.ChapterLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

public class MainPresenterImpl extends BasePresenterImpl<MainView> implements MainPresenter
{
    public HomeBooks cachedBooks;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadBooks(int page) {
        cachedBooks = (HomeBooks) FileCache.getInstance(RootApp.context).readObject("CACHE_MAINLIST" + page);
        if(cachedBooks != null) view.showBooks(cachedBooks);
        new ChapterLoader().getRetrofit("https://books.example")
                .create(BookApi.class)
                .getHomeBooks(page, ApiConfig.requestParam)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response replaces the disk copy in memory even when it has no data,
                        // but only a response with data is written back. For page 2, a reply with
                        // null data leaves "CACHE_MAINLIST2" untouched but makes onComplete show
                        // the empty layout.
                        cachedBooks = (HomeBooks)o;
                        if(cachedBooks != null && cachedBooks.data != null){
                            FileCache.getInstance(RootApp.context).writeObject("CACHE_MAINLIST" + page , cachedBooks);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(cachedBooks == null){
                            view.showEmpty();
                        }else {
                            view.showBooks(cachedBooks);
                        }
                    }

                    @Override
                    public void onComplete() {
                        HomeBooks cache = cachedBooks;
                        if(cache != null && cache.data != null && view != null){
                            view.showBooks(cache);
                        }else if (view != null) {
                            view.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // Clearing first stops pending request callbacks from reaching the view after it is
        // detached.
        disposables.clear();
        super.detachView();
    }
}
