/*
 * Refreshes a book's chapters in two stages chosen by a type code. Types 0 and 1 clear stored
 * chapters and update the book's read time. They then pass the same subscriber and list to a new
 * task of type 2 or 3 through ThreadUtils.postToMainThread. That follow-up shows an update toast
 * and gives the new list to the hosting SuperActivity.
 */
package app.reader;

import app.ads.ThreadUtils;
import app.book.BookShelf;
import app.holder.BookHolder;
import app.holder.ChapterStore;
import com.lanvitro.noenemy.bookcontent.PageLoadSubscriber;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import java.util.List;

public final class ChapterUpdateTask implements Runnable {
    public final int type;
    public final PageLoadSubscriber subscriber;
    public final List items;
    public ChapterUpdateTask(PageLoadSubscriber subscriber,List items,int type) {
        this.type = type;
        this.subscriber = subscriber;
        this.items = items;
    }

    @Override
    public final void run () {

        // Type 0 clears both local and remote chapters, and type 1 clears only the remote ones.
        // Type 2, type 3 and any other value all run the same UI step.
        switch (this.type) {
            case 0:
                PageLoadSubscriber pageSubscriber = this.subscriber;
                List chapterList = this.items;
                ChapterStore.deleteLocalChapters(pageSubscriber.loader.book._id);
                BookShelf.updateReadTime(pageSubscriber.loader.book);
                BookShelf.deleteRemoteChapters(pageSubscriber.loader.book._id);
                // The UI step is posted only after the deletions and the read-time update above
                // have run, so the activity receives the list after the stored chapters are gone.
                ThreadUtils.postToMainThread(new ChapterUpdateTask(pageSubscriber, chapterList, 2));
                return;
            case 1:
                PageLoadSubscriber firstSubscriber = this.subscriber;
                List firstChapters = this.items;
                BookShelf.deleteRemoteChapters(firstSubscriber.loader.book._id);
                BookShelf.updateReadTime(firstSubscriber.loader.book);
                ThreadUtils.postToMainThread(new ChapterUpdateTask(firstSubscriber, firstChapters, 3));
                return;
            case 2:  PageLoadSubscriber target = this.subscriber;
                List newChapters = this.items;
                // loader.activity must be a SuperActivity, or the cast on the next line throws
                // ClassCastException after the toast has already been shown.
                BookHolder.showToast(R.string.haveupdate);
                ((SuperActivity)target.loader.activity).onChaptersLoaded(newChapters);
                return;
            default: target = this.subscriber;
                newChapters = this.items;
                BookHolder.showToast(R.string.haveupdate);
                ((SuperActivity)target.loader.activity).onChaptersLoaded(newChapters);
                return;
        }
    }
}
