package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of the shelf's first, large item (item_firstbook).
 */
public class TopHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView coverView;
    public TextView hasReadView;
    public View hasUpView;
    public CheckBox checkBox;
    public View continueView;
    public TextView timeView;
    public View rootLayout;

    public TopHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.titleView);
        coverView = itemView.findViewById(R.id.coverView);
        hasReadView = itemView.findViewById(R.id.hasReadView);
        hasUpView = itemView.findViewById(R.id.hasUpView);
        checkBox = itemView.findViewById(R.id.checkBox);
        continueView = itemView.findViewById(R.id.continueView);
        timeView = itemView.findViewById(R.id.timeView);
        rootLayout = itemView.findViewById(R.id.rootLayout);
    }
}
