package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.book.DbHelper;
import com.lanvitro.noenemy.network.bean.NewUserBook;

/**
 * Screen units and the soft keyboard; the reading progress (current chapter) of a shelf book.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The chapter index the book was last read at (its NEW_USER_BOOK row's currChar); 0 when the
     * book is not stored.
     */
    public static int getCurrentChapter(String bookId) {
        NewUserBook book = DbHelper.getInstance().bookDao.load(bookId);
        return book == null ? 0 : book.currChar;
    }

    /**
     * Stores hasRead as the chapter the stored book was last read at, when the book is stored and
     * hasRead is above 1 (as CopyDataCallback reads it: 0 or 1 means no progress).
     */
    public static void updateBook(String bookId, int hasRead) {
        NewUserBook book = DbHelper.getInstance().bookDao.load(bookId);
        if (book != null && hasRead > 1) {
            book.currChar = hasRead;
            book.readed = true;
            DbHelper.getInstance().bookDao.update(book);
        }
    }
}
