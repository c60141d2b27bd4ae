package ui;

import com.lanvitro.noenemy.network.bean.NewUserBook;

import app.book.BookShelf;
import app.book.DbHelper;

/**
 * Background jobs of the reader.
 */
public class CommonTasks {

    /**
     * Writes the book's row (its place and reading time) when the book is on the shelf; a book
     * not on the shelf keeps no row.
     */
    public static Runnable saveBook(final NewUserBook book) {
        return () -> {
            if (BookShelf.isBookExist(book._id)) {
                DbHelper.getInstance().bookDao.update(book);
            }
        };
    }
}
