/*
 * Reads one chapter for the owner's book: it takes the entry at index from the hosting
 * SuperActivity's chapter list, runs ChapterReader on it, and emits the result as the Single's
 * only value. Both type branches do the same work.
 */
package app.reader;

import com.lanvitro.noenemy.bookcontent.ChapterReader;
import com.lanvitro.noenemy.bookcontent.PageLoader;
import com.lanvitro.noenemy.ui.content.SuperActivity;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class ChapterFetchTask implements SingleOnSubscribe {
    public final int type;
    public final PageLoader owner;
    public final int index;
    public ChapterFetchTask(PageLoader owner,int index,int type) {
        this.type = type;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {

        switch (this.type) {
            case 0:
                PageLoader pageLoader = this.owner;
                int chapterIndex = this.index;
                // The activity must be a SuperActivity and index must lie in 0..size-1 of its
                // chapter list. Otherwise this throws ClassCastException or
                // IndexOutOfBoundsException before anything is emitted.
                emitter.onSuccess(new ChapterReader(pageLoader).read(((SuperActivity)pageLoader.activity).getChapters().get(chapterIndex)));
                return;
            default:
                pageLoader = this.owner;
                chapterIndex = this.index;
                emitter.onSuccess(new ChapterReader(pageLoader).read(((SuperActivity)pageLoader.activity).getChapters().get(chapterIndex)));
                return;
        }
    }
}
