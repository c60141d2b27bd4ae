/*
 * Runnable that clears a book's stored remote chapters when run; every type value, 0 or any other,
 * goes to the same deletion by the book's _id.
 */
package app.book;

import com.lanvitro.noenemy.network.bean.NewUserBook;

public final class BookDeleteTask implements Runnable {
    public final int type;
    public final NewUserBook book;

    public BookDeleteTask(NewUserBook book, int type) {
        this.type = type;
        this.book = book;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
            default:
                BookShelf.deleteRemoteChapters(book._id);
                break;
        }
    }
}
