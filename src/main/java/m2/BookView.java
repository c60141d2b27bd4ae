package m2;

import android.content.Context;

import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.network.bean.NewUserBook;

import java.util.List;

import mvp.BaseView;

/**
 * The reader screen as its presenter (ChapterPresenter) sees it.
 */
public interface BookView extends BaseView {
    /** The book and its chapter list are ready. */
    void showChapters(NewUserBook book, List<RemoteChapter> chapters);

    /** The book or its chapter list could not be loaded. */
    void showError();

    void setInShelf(boolean inShelf);

    void setBookTitle(String title);

    Context getActivityContext();
}
