package j2;

import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;

/**
 * Delayed shelf work: type 0 is the refresh icon's reload with the update check, type 1 the quiet
 * update check after the page is set up.
 */
public final class CollectRunnable implements Runnable {
    public final CollectFragment fragment;
    public final int type;

    public CollectRunnable(CollectFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        CollectPresenterApi presenter = (CollectPresenterApi) fragment.presenter;
        if (type == 0) {
            presenter.loadBooks(true);
        } else {
            presenter.refreshBooks();
        }
    }
}
