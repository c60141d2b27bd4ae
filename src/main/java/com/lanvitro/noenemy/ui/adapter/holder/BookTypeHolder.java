package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one item_booktype cell: a category with its picture.
 */
public class BookTypeHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView coverView;
    public View rootLayout;

    public BookTypeHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.typeTitle);
        coverView = view.findViewById(R.id.typeCover);
        rootLayout = view.findViewById(R.id.typeRoot);
    }
}
