package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;

/**
 * Holds the views of one item_searchbooks row: a book found by the search (the same views as a
 * category list's row).
 */
public class SearchBooksHolder extends TypeBookHolder {

    public SearchBooksHolder(View view) {
        super(view);
    }
}
