package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one shelf grid item (item_cubebook).
 */
public class CubeBookHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView coverView;
    public ProgressBar progressBar;
    public CheckBox checkBox;
    public View hasUpView;
    public View rootLayout;

    public CubeBookHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.titleView);
        coverView = itemView.findViewById(R.id.coverView);
        progressBar = itemView.findViewById(R.id.progressBar);
        checkBox = itemView.findViewById(R.id.checkBox);
        hasUpView = itemView.findViewById(R.id.hasUpView);
        rootLayout = itemView.findViewById(R.id.rootLayout);
    }
}
