/*
 * Loads a ranking list by showing the cached copy first and then fetching a fresh one. The cached
 * copy is shown at once, and the request runs on the io scheduler and delivers results on the main
 * thread. Each result that has a book list is written back to the file cache under the same key.
 * On completion the latest result is shown, or the empty state if it has no books; on error the
 * cached copy is used as a fallback. detachView clears the subscriptions collected in disposables.
 */
package app.ui.rank;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.TypeBookRoot;

import mvp.BasePresenterImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.settings.LocaleUtils;
import app.store.FileCache;

import api.RankApi;

import io.reactivex.schedulers.Schedulers;

import net.ellazo.ChapterLoader;

import io.reactivex.Observer;

public class RankPresenterImpl extends BasePresenterImpl<RankView> implements RankPresenter {
    /**
     * Holds the latest result, first from the cache and then from the network, and the callbacks
     * read it to decide between the list and the empty state.
     */
    public TypeBookRoot cachedRoot;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadRankList(String sex, int rank) {
        // The cache key joins the prefix, rank and sex; for example, rank 2 with sex "f" gives
        // "CACHE_RANKLIST2f".
        this.cachedRoot = (TypeBookRoot) FileCache.getInstance(RootApp.context).readObject("CACHE_RANKLIST" + rank + sex);
        if (this.cachedRoot != null) {
            this.view.showRankList(this.cachedRoot);
        }

        (new ChapterLoader()).getRetrofit("https://api.reader.example").create(RankApi.class).getRankList(sex, rank, LocaleUtils.language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TypeBookRoot>() {
            public void onSubscribe(Disposable d) {
                // Collected so detachView can cancel the request while it is still in flight.
                disposables.add(d);
            }

            public void onNext(TypeBookRoot typeBookRoot) {
                // The network result replaces the cached copy even when its books are null, so
                // onComplete can show the empty state after a cached list was already displayed.
                cachedRoot = typeBookRoot;
                if (typeBookRoot != null && typeBookRoot.books != null) {
                    FileCache.getInstance(RootApp.context).writeObject("CACHE_RANKLIST" + rank + sex, cachedRoot);
                }

            }

            public void onError(Throwable e) {
                // On error any non-null book list is shown, even an empty one, while onComplete
                // requires a non-empty list; the view is null-checked because it may have been
                // detached.
                if (cachedRoot != null && cachedRoot.books != null && view != null) {
                    view.showRankList(cachedRoot);
                } else if (view != null) {
                    view.showEmpty();
                }

            }

            public void onComplete() {
                if (cachedRoot != null && cachedRoot.books != null && !cachedRoot.books.isEmpty() && view != null) {
                    view.showRankList(cachedRoot);
                } else if (view != null) {
                    view.showEmpty();
                }

            }
        });
    }

    @Override
    public void detachView() {
        // Subscriptions are cleared before the view is detached, so no callback reaches a view
        // that is going away.
        disposables.clear();
        super.detachView();
    }
}
