/*
 * Receives the book list fetched after the copy is confirmed, on the main thread. onNext marks the
 * copy as done in prefs and carries each book's read progress over. It then saves the list to the
 * shelf, posts a ResumeEvent, sets the sync status to -1 and closes the dialog. onError only shows
 * a toast and leaves the dialog open.
 */
package app.dialog;

import androidx.annotation.NonNull;

import app.book.BookShelf;
import app.event.EventBusManager;
import app.model.ResumeEvent;
import app.settings.AppSettings;
import app.settings.Prefs;
import app.ads.DisplayUtils;
import app.holder.BookHolder;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.network.bean.NewUserBookList;
import com.wudiread.xssuper.R;

public class CopyDataCallback implements io.reactivex.Observer {

    public final CopyConfirmDialog dialog;

    public CopyDataCallback(CopyConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onNext(Object o) {
        NewUserBookList list = (NewUserBookList) o;
        Prefs prefs = Prefs.getInstance();
        // The COPYOTHERDATA flag is committed before the null check, so it is set even when the
        // response carries no list.
        prefs.editor.putBoolean("COPYOTHERDATA", true);
        prefs.editor.commit();
        if (list != null && list.data != null) {
            for (int i = 0; i < list.data.size(); i++) {
                NewUserBook book = list.data.get(i);
                int hasRead = book.hasRead;
                // Only a hasRead above 1 counts as progress: hasRead 5 sets currChar 5 and readed
                // true, while 0 or 1 leave the book as is. Either way the value still goes to
                // updateBook.
                if (hasRead > 1) {
                    book.currChar = hasRead;
                    book.readed = true;
                }
                DisplayUtils.updateBook(book._id, hasRead);
            }
            BookShelf.saveBooks(list.data);
            AppSettings.setRecommendOnce(true);
            EventBusManager.getDefault().post(new ResumeEvent());
            // Storing -1 makes CopyConfirmDialog.showIfNeeded return false from now on.
            AppSettings.setSyncStatus("-1");
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable th) {
        BookHolder.showToast(R.string.otherappcover);
    }

    @Override
    public void onComplete() {

    }
}
