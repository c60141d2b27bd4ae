/*
 * Adapter that reports zero items, so a RecyclerView using it never creates or binds a row;
 * onCreateViewHolder wraps the result of a_2.c for item_saidwords in a SayWordsHolder.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tp.ads.adx.a_2;
import com.lanvitro.noenemy.ui.adapter.holder.SayWordsHolder;
import com.wudiread.xssuper.R;

public class SayWordsAdapter extends RecyclerView.Adapter {
    @Override
    public int getItemCount() {
        // With a count of 0, RecyclerView has no position to pass to onBindViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SayWordsHolder sayWordsHolder= (SayWordsHolder) holder;
        throw new NullPointerException();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SayWordsHolder(a_2.c(parent, R.layout.item_saidwords,null, false));
    }
}
