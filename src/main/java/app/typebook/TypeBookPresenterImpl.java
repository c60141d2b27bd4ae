/*
 * Loads filtered book pages and the candidate type list for a TypeBookView, using data cached in
 * FileCache either up front or as a fallback, then fetching fresh data on an IO thread. Results
 * arrive on the main thread, where they update the view and, for a successful first non-refresh
 * page with books or any type list, are written back to the cache. Every subscription is stored in
 * disposables, and detachView disposes them all to cancel pending requests.
 */
package app.typebook;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.holder.BookHolder;
import app.settings.LocaleUtils;
import app.store.FileCache;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.TypeBookRoot;
import com.lanvitro.noenemy.network.bean.TypeData;
import com.lanvitro.noenemy.network.bean.TypeRoot;

import api.TypeBookService;
import io.reactivex.schedulers.Schedulers;
import net.ellazo.ChapterLoader;
import mvp.BasePresenterImpl;
import observer.BaseObserver;

public class TypeBookPresenterImpl extends BasePresenterImpl<TypeBookView> implements TypeBookPresenter {
	public CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * True from the start of loadBooks until onNext or onError runs; while set, further loadBooks
	 * calls return at once.
	 */
	public boolean loading;
	/**
	 * Holds the cached page for the current key until the network answers, then the fetched one;
	 * onError judges emptiness from it.
	 */
	public TypeBookRoot bookRoot;
	public TypeData candidateTypes;

	/**
	 * A null root, null list or empty list all count as empty.
	 */
	public static boolean isEmptyRoot(TypeBookRoot root) {
		return root == null || root.books == null || root.books.isEmpty();
	}

	@Override
	public void loadBooks(final int sex, final String sortType, final String cateName, final String subCate, final int offset, final int pageSize, final boolean refresh) {
		if (loading) {
			return;
		}

		loading = true;
		bookRoot = null;
		final String encodedSortType = BookHolder.toSimplified(sortType);
		final String encodedCateName = BookHolder.toSimplified(cateName);
		final String encodedSubCate = BookHolder.toSimplified(subCate);
		// e.g. sex 1 with converted strings a, b and c gives the key CACHE_TYPEBOOKS_1_a_b_c, so
		// each filter combination has its own cache entry.
		final String cacheKey = "CACHE_TYPEBOOKS_" + sex + "_" + encodedSortType + "_" + encodedCateName + "_" + encodedSubCate;
		bookRoot = (TypeBookRoot) FileCache.getInstance(RootApp.context).readObject(cacheKey);
		// A cached page is shown up front only for a first, non-refresh load, with reset true.
		if (!refresh && offset == 0 && bookRoot != null && bookRoot.books != null && !bookRoot.books.isEmpty()) {
			view.showBooks(bookRoot, true);
		}
		new ChapterLoader().getRetrofit("https://books.example").create(TypeBookService.class)
				.getTypeBooks(sex, encodedSortType, encodedCateName, encodedSubCate, offset, pageSize, LocaleUtils.language)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<TypeBookRoot>() {
					@Override
					public void onError(@NonNull Throwable e) {
						loading = false;
						// On failure the cached page decides: none means a full error, a normal
						// load shows the cached page instead, and a refresh reports only the
						// refresh failure.
						if (isEmptyRoot(bookRoot)) {
							view.showError();
						} else if (!refresh) {
							view.showBooks(bookRoot, offset == 0);
						} else {
							view.showRefreshError();
						}
					}

					@Override
					public void onNext(@NonNull TypeBookRoot object) {
						bookRoot = object;
						// A refresh shows the result even when empty; a normal load with no books
						// just hides the loading view.
						if (refresh) {
							view.showBooks(bookRoot, offset == 0);
						} else if (isEmptyRoot(bookRoot)) {
							view.hideLoading();
						} else {
							view.showBooks(bookRoot, offset == 0);
						}

						// Only a first, non-refresh page with books is cached, matching the one
						// case in which the cache is shown up front.
						if (!refresh && offset == 0 && !isEmptyRoot(bookRoot)) {
							FileCache.getInstance(RootApp.context).writeObject(cacheKey, bookRoot);
						}
						loading = false;
					}

					@Override
					public void onSubscribe(@NonNull Disposable disposable) {
						// Registering each subscription lets detachView cancel it.
						disposables.add(disposable);
					}
				});
	}

	@Override
	public void loadCandidateTypes() {
		// The cached list is shown only if the network call fails; a successful call replaces and
		// rewrites it. Unlike loadBooks, no in-progress flag applies here.
		candidateTypes = (TypeData) FileCache.getInstance(RootApp.context).readObject("CAND_TYPES");

		new ChapterLoader().getRetrofit("https://books.example").create(TypeBookService.class)
				.getCandidateTypes(LocaleUtils.language)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<TypeRoot>() {
					@Override
					public void onError(@NonNull Throwable e) {
						if (candidateTypes == null) { // 如果没有缓存
							view.showTypesError(); // 显示错误信息
						} else { // 有缓存
							view.showTypes(candidateTypes); // 显示页面
						}
					}

					@Override
					public void onNext(@NonNull TypeRoot object) {
						candidateTypes = object.data;
						view.showTypes(candidateTypes);
						FileCache.getInstance(RootApp.context).writeObject("CAND_TYPES", candidateTypes);
					}

					@Override
					public void onSubscribe(@NonNull Disposable disposable) {
						disposables.add(disposable);
					}
				});
	}

	@Override
	public boolean isLoading() {
		return loading;
	}

	@Override
	public void detachView() {
		// After this, RxJava's CompositeDisposable disposes any subscription a later load adds to
		// it at once.
		disposables.dispose();
	}
}
