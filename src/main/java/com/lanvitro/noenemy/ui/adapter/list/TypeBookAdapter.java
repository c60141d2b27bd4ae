/*
 * Binds category books to rows showing title, author, intro, popularity, word count, rating and
 * cover, and hands formatting and image loading to BookUtils. The caller assigns the list and must
 * notify the adapter after changing it.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.lanvitro.noenemy.network.bean.TypeBook;
import com.lanvitro.noenemy.ui.adapter.holder.TypeBookHolder;
import com.wudiread.xssuper.R;

import util.BookUtils;

import contract.TypeBookClickListener;

import java.util.List;

/**
 * Category book list; a tap reports the book to the listener.
 */
public class TypeBookAdapter extends RecyclerView.Adapter {
    /**
     * Receives the bound TypeBook when its row is tapped.
     */
    public TypeBookClickListener listener;

    /**
     * getItemCount treats null as an empty list.
     */
    public List<TypeBook> books;


    public TypeBookAdapter(TypeBookClickListener listener) {
        this.listener = listener;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typebooks, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TypeBookHolder typeBookHolder = (TypeBookHolder) holder;
        // A null entry leaves the recycled holder's views as they were and attaches no click
        // handler.
        TypeBook book = books.get(position);
        if (book != null) {
            typeBookHolder.titleView.setText(book.bkName);
            typeBookHolder.authorView.setText(book.bkAuthor);
            typeBookHolder.titleView.setText(book.bkName);
            typeBookHolder.infoView.setText(book.bkIntro);
            // amount, textNo and bkIndex are formatted by BookUtils helpers rather than shown
            // raw.
            typeBookHolder.popularityView.setText(BookUtils.formatAmount(book.amount));
            typeBookHolder.wordsView.setText(BookUtils.formatTextNo(book.textNo));
            BookUtils.loadCover(book.bkImg, typeBookHolder.coverView);
            typeBookHolder.starView.setText(BookUtils.formatIndex(book.bkIndex));
            // The lambda captures this position's book, so rebinding a recycled holder replaces
            // the listener with one for the new book.
            typeBookHolder.itemView.setOnClickListener(v ->
                    listener.onBookClick(book));
        }
    }

    @Override
    public int getItemCount() {
        return books == null ? 0 : books.size();
    }
}
