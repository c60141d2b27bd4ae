package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one item_wondfullbooks row: a featured book.
 */
public class WondfulHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView userView;
    public TextView typeView;
    public TextView infoView;
    public TextView starView;
    public ImageView coverView;

    public WondfulHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.wondfulTitle);
        userView = view.findViewById(R.id.wondfulAuthor);
        typeView = view.findViewById(R.id.wondfulType);
        infoView = view.findViewById(R.id.wondfulInfo);
        starView = view.findViewById(R.id.wondfulStar);
        coverView = view.findViewById(R.id.wondfulCover);
    }
}
