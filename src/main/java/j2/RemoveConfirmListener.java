package j2;

import android.os.AsyncTask;

import app.book.DbHelper;
import app.dialog.ConfirmDialog;
import app.reader.BookSaveTask;

import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The shelf's remove confirmation: confirm deletes the checked books' rows, then their stored and
 * cached chapters in the background, leaves batch edit and shows the shelf again.
 */
public final class RemoveConfirmListener implements ConfirmDialog.ConfirmListener {
    public final CollectFragment fragment;

    public RemoveConfirmListener(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onConfirm() {
        List<NewUserBook> removed = new ArrayList<>();
        for (NewUserBook book : fragment.adapter.collectBooks) {
            if (book != null && book.check && !book.isAdd) {
                removed.add(book);
            }
        }
        DbHelper.getInstance().bookDao.deleteInTx(removed);
        AsyncTask.execute(new BookSaveTask(removed, 2));
        MainActivity activity = (MainActivity) fragment.getActivity();
        if (activity != null) {
            // As the edit bar's cancel does.
            activity.allChecked = false;
            activity.setOperateMode(false);
        }
        ((CollectPresenterApi) fragment.presenter).loadBooks(false);
    }
}
