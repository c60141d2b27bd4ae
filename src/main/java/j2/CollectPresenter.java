package j2;

import android.text.TextUtils;

import app.book.BookShelf;
import app.book.DbHelper;
import app.settings.TimeUtils;

import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.network.bean.UpdateBook;
import com.lanvitro.noenemy.network.bean.UpdateRoot;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import mvp.BasePresenterImpl;
import net.ellazo.ApiService;
import net.ellazo.ChapterLoader;
import observer.BaseObserver;

/**
 * The shelf: its books from the database in BookShelf's order, and the server's update check
 * (ApiService.getUpdates), which marks books with new chapters (hasUp) and stores the news.
 */
public class CollectPresenter extends BasePresenterImpl<CollectView> implements CollectPresenterApi {
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadBooks(boolean fromSwipe) {
        if (view == null) {
            return;
        }
        List<NewUserBook> books = BookShelf.loadSortedBooks();
        if (books.isEmpty()) {
            view.finishLoading();
        } else if (fromSwipe) {
            checkUpdates(books, true);
        } else {
            view.showBooks(books, false);
        }
    }

    @Override
    public void refreshBooks() {
        if (view == null) {
            return;
        }
        List<NewUserBook> books = BookShelf.loadSortedBooks();
        if (books.isEmpty()) {
            view.finishLoading();
        } else {
            view.showBooks(books, false);
            checkUpdates(books, false);
        }
    }

    // Asks the server about the books, marks and stores the updated ones, then shows the books.
    public void checkUpdates(final List<NewUserBook> books, final boolean fromSwipe) {
        List<String> ids = new ArrayList<>();
        for (NewUserBook book : books) {
            ids.add(book._id);
        }
        new ChapterLoader().getRetrofit(ChapterLoader.READER_HOST)
                .create(ApiService.class)
                .getUpdates(TextUtils.join(",", ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateRoot>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(UpdateRoot root) {
                        if (root != null && root.data != null) {
                            markUpdates(books, root.data);
                        }
                        if (view != null) {
                            view.showBooks(books, fromSwipe);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without an answer a pull to refresh ends showing the shelf as stored.
                        if (fromSwipe && view != null) {
                            view.showBooks(books, false);
                        }
                    }
                });
    }

    /**
     * As the book detail page merges a fresh book: a later lastTime means new chapters (hasUp), a
     * later firstTime a rebuilt chapter list (canCleanCache); the news is stored in the book's row.
     */
    public static void markUpdates(List<NewUserBook> books, List<UpdateBook> updates) {
        for (UpdateBook update : updates) {
            for (NewUserBook book : books) {
                if (book._id == null || !book._id.equals(update._id)) {
                    continue;
                }
                if (TimeUtils.isBefore(book.lastTime, update.lastTime)) {
                    book.hasUp = true;
                    book.lastTime = update.lastTime;
                    book.lastChapter = update.lastSection;
                    book.sectionNo = update.sectionNo;
                }
                if (TimeUtils.isBefore(book.firstTime, update.firstTime)) {
                    book.canCleanCache = true;
                    book.firstTime = update.firstTime;
                }
                DbHelper.getInstance().bookDao.update(book);
            }
        }
    }

    @Override
    public void detachView() {
        disposables.clear();
        super.detachView();
    }
}
