/*
 * Fills rows from HomeBook entries with title, author, category, intro, cover and a rating
 * formatted by BookUtils. A tapped book is reported to the HomeBookClickListener together with a
 * false flag. The caller sets books directly and must notify the adapter after changing them.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.lanvitro.noenemy.network.bean.HomeBook;
import com.lanvitro.noenemy.ui.adapter.holder.WondfulHolder;
import com.wudiread.xssuper.R;

import util.BookUtils;

import contract.HomeBookClickListener;

import java.util.List;

public class WondfulAdapter extends RecyclerView.Adapter {
    public HomeBookClickListener listener;

    /**
     * getItemCount treats null as zero items.
     */
    public List<HomeBook> books;


    public WondfulAdapter(HomeBookClickListener listener) {
        this.listener = listener;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WondfulHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wondfullbooks, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WondfulHolder wondfulHolder = (WondfulHolder) holder;
        HomeBook homeBook = books.get(position);
        // Null entries are skipped, so their rows keep whatever the holder last showed and get no
        // new click listener.
        if (homeBook != null) {
            wondfulHolder.titleView.setText(homeBook.bkName);
            wondfulHolder.userView.setText(homeBook.bkAuthor);
            wondfulHolder.typeView.setText(homeBook.larSort);
            wondfulHolder.titleView.setText(homeBook.bkName);
            wondfulHolder.infoView.setText(homeBook.bkIntro);
            BookUtils.loadCover(homeBook.bkImg, wondfulHolder.coverView);
            wondfulHolder.starView.setText(BookUtils.formatIndex(homeBook.bkIndex));
            // This adapter always passes false as the flag that goes with the book.
            wondfulHolder.itemView.setOnClickListener(v -> {
                listener.onBookClick(homeBook, false);
            });
        }
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
