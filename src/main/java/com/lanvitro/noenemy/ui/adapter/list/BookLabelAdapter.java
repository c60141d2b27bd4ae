/*
 * Shows a list of label strings in a RecyclerView, one item_booklabel row per label, and passes
 * the tapped label to the LabelClickListener given at construction. The caller assigns the public
 * labels list directly, and the adapter never calls a notify method itself, so refreshing is up to
 * whoever replaces the list.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.ui.adapter.holder.BookLabelHolder;
import com.wudiread.xssuper.R;

import contract.LabelClickListener;

import java.util.List;

public class BookLabelAdapter extends RecyclerView.Adapter{
    public List<String> labels;
    public LabelClickListener labelListener;

    public BookLabelAdapter(LabelClickListener labelListener) {
        this.labelListener = labelListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list can stay unset until data arrives.
        return labels==null? 0 :labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookLabelHolder labelHolder= (BookLabelHolder) holder;
        String label = labels.get(position);
        if(label!=null){
            labelHolder.titleView.setText(label);
            // The lambda captures this row's label string, so a tap reports the value bound here
            // rather than looking it up by position later.
            labelHolder.rootLayout.setOnClickListener(v -> labelListener.onLabelClick(label));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookLabelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booklabel,parent, false));
    }
}
