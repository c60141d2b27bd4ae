/*
 * Handles both buttons of the copy-confirm dialog, told apart by the index given at construction.
 * Index 0 only closes the dialog. Any other index fetches the user books for the dialog's bookId
 * and passes them to CopyDataCallback, which closes the dialog on success.
 */
package app.dialog;

import android.view.View;

import net.ellazo.ChapterLoader;

public final class CopyConfirmClickListener implements View.OnClickListener {

   public final int index;
   public final CopyConfirmDialog dialog;

   public CopyConfirmClickListener(CopyConfirmDialog dialog, int index) {
      this.index = index;
       this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
       switch (index) {
            case 0:
                dialog.dismiss();
                break;
            default:
                CopyConfirmDialog copyDialog = dialog;
                String bookId = copyDialog.bookId;
                // The fetch is subscribed on the io scheduler so it runs off the UI thread. It is
                // observed on the main thread so the callback can post events and dismiss the
                // dialog.
                new ChapterLoader()
                        .getUserBooks(bookId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new CopyDataCallback(copyDialog));

                break;
        }

   }
}
