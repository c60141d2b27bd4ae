/*
 * Shows a book's chapter list as rows, each with the chapter name, a highlighted style when its
 * index equals currentIndex, and a marker for chapters whose text is not cached. The owner assigns
 * the public book and chapters fields directly. No rows appear until both are set, and a change to
 * currentIndex shows only when rows are bound again.
 */
package com.lanvitro.noenemy.ui.content;

import android.view.LayoutInflater;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.wudiread.xssuper.R;

import app.listener.ItemClickListener;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter {
    public Context context;
    public NewUserBook book;
    public List<RemoteChapter> chapters;
    public int currentIndex = 0;
    public int selectedColor;
    public int normalColor;
    public ChapterClickListener callback;

    public interface ChapterClickListener {
    }


    public ChapterAdapter(ChapterClickListener callback, Context context) {
        this.context = context;
        this.callback = callback;
        // Both colors are looked up once when the adapter is built, not on every bind.
        selectedColor = context.getResources().getColor(R.color.colorPrimary);
        normalColor = context.getResources().getColor(R.color.none666666);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ChapterHolder itemHolder = (ChapterHolder) holder;
        final RemoteChapter item = chapters.get(position);
        // Compares against the chapter's stored index, not the row position; the two match only
        // when the index was set from list order.
        if (currentIndex == item.getCurrIndex()) {
            itemHolder.title.setTextColor(selectedColor);
            itemHolder.leftIcon.setVisibility(View.VISIBLE);
            itemHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            itemHolder.title.setTextColor(normalColor);
            itemHolder.leftIcon.setVisibility(View.GONE);
            itemHolder.title.setTypeface(Typeface.DEFAULT);
        }


        // A new listener is made on each bind with this row's position and item, so a recycled row
        // never keeps the previous chapter.
        itemHolder.itemView.setOnClickListener(new ItemClickListener(this, position, item, 2));

        itemHolder.title.setText(item.getDurChapterName());

        if (item.getHasCache()) {
            itemHolder.rightIcon.setVisibility(View.GONE);
            itemHolder.title.setSelected(true);
        } else {
            itemHolder.rightIcon.setVisibility(View.VISIBLE);
            itemHolder.title.setTextColor(context.getResources().getColor(R.color.none999999));
            itemHolder.title.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return (book == null || chapters == null) ? 0 : chapters.size();
    }

}
