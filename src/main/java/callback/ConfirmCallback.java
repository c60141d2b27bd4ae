package callback;

import android.content.Intent;

import com.lanvitro.noenemy.bookcontent.cachechapter.CacheResult;
import com.lanvitro.noenemy.bookcontent.cachechapter.ChapterLocalService;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.content.ContentPresenter;
import com.lanvitro.noenemy.ui.content.SuperActivity;

import app.dialog.ConfirmDialog;

/**
 * The reader's download prompt: confirming caches the book's chapters from the current one to
 * lastChapter in ChapterLocalService.
 */
public class ConfirmCallback implements ConfirmDialog.ConfirmListener {
    public final SuperActivity activity;
    public final int lastChapter;

    public ConfirmCallback(SuperActivity activity, int lastChapter) {
        this.activity = activity;
        this.lastChapter = lastChapter;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onConfirm() {
        NewUserBook book = ((ContentPresenter) activity.presenter).getBook();
        CacheResult result = new CacheResult();
        result.link = book._id;
        result.title = book.bkName;
        result.start = book.getCurrChar();
        result.end = lastChapter;
        Intent intent = new Intent(activity, ChapterLocalService.class);
        intent.setAction("CHAPTERAPPEND");
        intent.putExtra("CHAPTERBEGIN", result);
        activity.startService(intent);
        // The progress shows in a notification, so the user is asked to allow notifications.
        activity.showListenTip("download");
    }
}
