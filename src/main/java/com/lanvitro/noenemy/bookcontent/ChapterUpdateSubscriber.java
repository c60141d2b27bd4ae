package com.lanvitro.noenemy.bookcontent;

import com.wudiread.xssuper.R;

import app.holder.BookHolder;

/**
 * The chapter list fetched again from the menu, replacing the stored one.
 */
public class ChapterUpdateSubscriber extends PageLoadSubscriber {

    public ChapterUpdateSubscriber(NetPageLoader loader) {
        super(loader, 0);
    }

    @Override
    public void onError(Throwable e) {
        BookHolder.showToast(R.string.updatefail);
    }
}
