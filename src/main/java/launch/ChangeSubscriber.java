package launch;

import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.network.bean.NewUserBookList;
import com.lanvitro.noenemy.ui.activity.SplashActivity;
import com.wudiread.xssuper.R;

import app.ads.DisplayUtils;
import app.book.BookShelf;
import app.holder.BookHolder;
import app.settings.AppSettings;
import app.settings.Prefs;
import observer.BaseObserver;

/**
 * First start with another user's id (from a link or the clipboard): saves that user's shelf here,
 * as CopyDataCallback does for the dialog, then goes on to the main screen whatever the answer.
 */
public class ChangeSubscriber extends BaseObserver<NewUserBookList> {
    public final SplashActivity activity;

    public ChangeSubscriber(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(NewUserBookList list) {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putBoolean("COPYOTHERDATA", true);
        prefs.editor.commit();
        if (list != null && list.data != null) {
            for (NewUserBook book : list.data) {
                // hasRead above 1 is the chapter reached, as in CopyDataCallback.
                if (book.hasRead > 1) {
                    book.currChar = book.hasRead;
                    book.readed = true;
                }
                DisplayUtils.updateBook(book._id, book.hasRead);
            }
            BookShelf.saveBooks(list.data);
            AppSettings.setRecommendOnce(true);
            // "-1": the copy is done and no link or clipboard id is taken again.
            AppSettings.setSyncStatus("-1");
        }
        activity.goToMain();
    }

    @Override
    public void onError(Throwable e) {
        BookHolder.showToast(R.string.otherappcover);
        activity.goToMain();
    }
}
