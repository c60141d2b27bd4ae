package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the view of one item_thinking row: a search suggestion.
 */
public class ThinkingHolder extends RecyclerView.ViewHolder {
    public TextView wordsView;

    public ThinkingHolder(View view) {
        super(view);
        wordsView = view.findViewById(R.id.thinkingWord);
    }
}
