package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one item_typebooks row: a book of a category or rank list.
 */
public class TypeBookHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView authorView;
    public TextView infoView;
    public TextView popularityView;
    public TextView wordsView;
    public TextView starView;
    public ImageView coverView;
    public View rootLayout;

    public TypeBookHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.bookTitle);
        authorView = view.findViewById(R.id.bookAuthor);
        infoView = view.findViewById(R.id.bookInfo);
        popularityView = view.findViewById(R.id.bookPopularity);
        wordsView = view.findViewById(R.id.bookWords);
        starView = view.findViewById(R.id.bookStar);
        coverView = view.findViewById(R.id.bookCover);
        rootLayout = view.findViewById(R.id.bookRoot);
    }
}
