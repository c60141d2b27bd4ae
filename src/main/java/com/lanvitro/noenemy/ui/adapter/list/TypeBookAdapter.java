package com.lanvitro.noenemy.ui.adapter.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tp.ads.adx.a_2;
import com.lanvitro.noenemy.network.bean.TypeBook;
import com.lanvitro.noenemy.ui.adapter.holder.TypeBookHolder;
import com.wudiread.xssuper.R;

import g2.BookFormatter;

import i2.ExpandStateListener;

import java.util.List;

/**
 * Category book list; a tap reports the book through the listener with the first argument true.
 */
public class TypeBookAdapter extends RecyclerView.Adapter {
    public ExpandStateListener listener;

    public List<TypeBook> books;


    public TypeBookAdapter(ExpandStateListener listener) {
        this.listener = listener;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeBookHolder(a_2.c(parent, R.layout.item_typebooks, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TypeBookHolder typeBookHolder = (TypeBookHolder) holder;
        // Null entries are skipped, so a recycled holder keeps the views of whatever book it
        // showed before.
        TypeBook book = books.get(position);
        if (book != null) {
            typeBookHolder.titleView.setText(book.bkName);
            typeBookHolder.authorView.setText(book.bkAuthor);
            typeBookHolder.titleView.setText(book.bkName);
            typeBookHolder.infoView.setText(book.bkIntro);
            // amount, textNo and bkIndex are formatted by BookFormatter helpers rather than shown
            // raw.
            typeBookHolder.popularityView.setText(BookFormatter.c(book.amount));
            typeBookHolder.wordsView.setText(BookFormatter.b(book.textNo));
            BookFormatter.d(book.bkImg, typeBookHolder.coverView);
            typeBookHolder.starView.setText(BookFormatter.a(book.bkIndex));
            typeBookHolder.itemView.setOnClickListener(v ->
                    listener.onExpand(true, book._id, book.bkName, book.bkAuthor, book.bkImg, book.textNo, book.bkIndex));
        }
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
