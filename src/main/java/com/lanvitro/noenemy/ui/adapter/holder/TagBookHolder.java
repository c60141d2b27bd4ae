package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;

/**
 * Holds the views of one item_typebooks row: a book of a tag list (the same views as a category list's row).
 */
public class TagBookHolder extends TypeBookHolder {

    public TagBookHolder(View view) {
        super(view);
    }
}
