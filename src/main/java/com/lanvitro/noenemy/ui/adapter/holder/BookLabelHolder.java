package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one item_booklabel cell: a tag.
 */
public class BookLabelHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public View rootLayout;

    public BookLabelHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.labelTitle);
        rootLayout = view.findViewById(R.id.labelRoot);
    }
}
