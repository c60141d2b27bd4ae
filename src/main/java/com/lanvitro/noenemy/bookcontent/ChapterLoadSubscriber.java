package com.lanvitro.noenemy.bookcontent;

import com.lanvitro.noenemy.ui.content.SuperActivity;

/**
 * The chapter list of a book opened without one; failing, the reader shows its error state.
 */
public class ChapterLoadSubscriber extends PageLoadSubscriber {

    public ChapterLoadSubscriber(NetPageLoader loader) {
        super(loader, 1);
    }

    @Override
    public void onError(Throwable e) {
        ((SuperActivity) loader.activity).showError();
    }
}
