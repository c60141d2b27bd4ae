package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one item_searchbooks row: a book found by the search.
 */
public class SearchBooksHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView authorView;
    public TextView infoView;
    public TextView popularityView;
    public TextView wordsView;
    public TextView starView;
    public ImageView coverView;
    public View rootLayout;

    public SearchBooksHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.searchTitle);
        authorView = view.findViewById(R.id.searchAuthor);
        infoView = view.findViewById(R.id.searchInfo);
        popularityView = view.findViewById(R.id.searchPopularity);
        wordsView = view.findViewById(R.id.searchWords);
        starView = view.findViewById(R.id.searchStar);
        coverView = view.findViewById(R.id.searchCover);
        rootLayout = view.findViewById(R.id.searchRoot);
    }
}
