package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one item_bookrank row: a rank list with its picture.
 */
public class BookRankHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView coverView;
    public View rootLayout;

    public BookRankHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.rankTitle);
        coverView = view.findViewById(R.id.rankCover);
        rootLayout = view.findViewById(R.id.rankRoot);
    }
}
