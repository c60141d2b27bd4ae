/*
 * Runs one database or chapter-cleanup job, chosen by a type code, over a raw list supplied at
 * construction.
 */
package app.reader;

import app.book.BookShelf;
import app.book.DbHelper;
import app.holder.ChapterStore;
import com.lanvitro.noenemy.network.bean.NewUserBook;

import java.util.List;

public final class BookSaveTask implements Runnable {
    public final int type;
    public final List items;
    public BookSaveTask(List items,int type) {
        this.type = type;
        this.items = items;

    }

    @Override
    public final void run () {

        // Type 0 writes the items as user books, and types 1 and any unlisted code write them as
        // remote chapters; insertOrReplaceInTx replaces rows with existing keys in one
        // transaction. Type 2 deletes stored chapters for each book.
        switch (this.type) {
            case 0:
                    List bookList = this.items;
                DbHelper.getDaoSession().newUserBookDao.insertOrReplaceInTx(bookList);
                return;
            case 1:
                List remoteChapters = this.items;
                DbHelper.getDaoSession().remoteChapterDao.insertOrReplaceInTx(remoteChapters);
                return;
            case 2: List books = this.items;
                for(int i = 0; i < books.size(); i++) {
                    // Every element must be a NewUserBook; otherwise the cast throws
                    // ClassCastException partway through, and the books before it stay cleared.
                    NewUserBook book = (NewUserBook)books.get(i);
                    ChapterStore.deleteLocalChapters(book._id);
                    BookShelf.deleteRemoteChapters(book._id);
                }
                return;
            default: List chapters = this.items;
                DbHelper.getDaoSession().remoteChapterDao.insertOrReplaceInTx(chapters);
                return;
        }
    }
}
