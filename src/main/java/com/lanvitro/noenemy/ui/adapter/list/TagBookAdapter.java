/*
 * Renders TypeBook entries in item_typebooks rows, using the book's labels joined into one line as
 * the info text. Popularity, word count and star index come from BookUtils formatters, the cover
 * from BookUtils.loadCover, and a tap passes the TypeBook to TypeBookClickListener.onBookClick.
 * The public tagBooks list is set from outside, and null yields zero rows.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.LayoutInflater;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.TypeBook;
import com.lanvitro.noenemy.ui.adapter.holder.TagBookHolder;
import com.wudiread.xssuper.R;

import util.BookUtils;

import contract.TypeBookClickListener;

import java.util.List;

public class TagBookAdapter extends RecyclerView.Adapter {
    public List<TypeBook> tagBooks;
    public TypeBookClickListener tagListener;


    public TagBookAdapter(TypeBookClickListener tagListener) {
        this.tagListener = tagListener;
    }



    @Override
    public int getItemCount() {
        return tagBooks==null? 0 :tagBooks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagBookHolder tagBookHolder = (TagBookHolder) holder;
        TypeBook typeBook = tagBooks.get(position);
        if (typeBook != null) {
            tagBookHolder.titleView.setText(typeBook.bkName);
            tagBookHolder.authorView.setText(typeBook.bkAuthor);
            tagBookHolder.titleView.setText(typeBook.bkName);
            String label = "";
            List<String> labels = typeBook.label;
            // Joins the labels with " | " between them but not after the last one, so A, B, C
            // becomes "A | B | C"; a null or empty list leaves the text empty.
            if (labels != null && !labels.isEmpty()) {
                for (int i = 0; i < typeBook.label.size(); i++) {
                    int size = typeBook.label.size() - 1;
                    StringBuilder builder = new StringBuilder(label);
                    builder.append(typeBook.label.get(i));
                    if (i != size) {
                        builder.append(" | ");
                    }
                    label = builder.toString();
                }
            }
            // An empty result, from a null list, an empty list or a single empty label, falls back
            // to the nitags resource string.
            label = TextUtils.isEmpty(label) ? RootApp.getResString(R.string.nitags) : label;

            tagBookHolder.infoView.setText(label);
            tagBookHolder.popularityView.setText(BookUtils.formatAmount(typeBook.amount));
            tagBookHolder.wordsView.setText(BookUtils.formatTextNo(typeBook.textNo));
            BookUtils.loadCover(typeBook.bkImg, tagBookHolder.coverView);
            tagBookHolder.starView.setText(BookUtils.formatIndex(typeBook.bkIndex));
            tagBookHolder.rootLayout.setOnClickListener(v -> tagListener.onBookClick(typeBook));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_typebooks,null, false));
    }
}
