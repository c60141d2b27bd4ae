package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one item_friendbooks row: a friend's pick with their comment and score.
 */
public class FriendsHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView commentView;
    public TextView starsView;
    public ImageView coverView;
    public ImageView photoView;
    public View rootLayout;

    public FriendsHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.friendTitle);
        commentView = view.findViewById(R.id.friendComment);
        starsView = view.findViewById(R.id.friendStars);
        coverView = view.findViewById(R.id.friendCover);
        photoView = view.findViewById(R.id.friendPhoto);
        rootLayout = view.findViewById(R.id.friendRoot);
    }
}
