package com.lanvitro.noenemy.ui.adapter.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tp.ads.adx.a_2;
import com.lanvitro.noenemy.network.bean.HomeBook;
import com.lanvitro.noenemy.ui.adapter.holder.WondfulHolder;
import com.wudiread.xssuper.R;

import g2.BookFormatter;

import i2.HomeBooksView;

import java.util.List;

/**
 * Home list of featured books; a tap passes the whole HomeBook to the listener.
 */
public class WondfulAdapter extends RecyclerView.Adapter {
    public HomeBooksView listener;

    public List<HomeBook> books;


    public WondfulAdapter(HomeBooksView listener) {
        this.listener = listener;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WondfulHolder(a_2.c(parent, R.layout.item_wondfullbooks, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WondfulHolder wondfulHolder = (WondfulHolder) holder;
        // Null entries are skipped, leaving a recycled holder showing its earlier book.
        HomeBook homeBook = books.get(position);
        if (homeBook != null) {
            wondfulHolder.titleView.setText(homeBook.bkName);
            wondfulHolder.userView.setText(homeBook.bkAuthor);
            wondfulHolder.typeView.setText(homeBook.larSort);
            wondfulHolder.titleView.setText(homeBook.bkName);
            wondfulHolder.infoView.setText(homeBook.bkIntro);
            BookFormatter.d(homeBook.bkImg, wondfulHolder.coverView);
            wondfulHolder.starView.setText(BookFormatter.a(homeBook.bkIndex));
            wondfulHolder.itemView.setOnClickListener(v -> {
                listener.homeBookClick(homeBook);
            });
        }
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
