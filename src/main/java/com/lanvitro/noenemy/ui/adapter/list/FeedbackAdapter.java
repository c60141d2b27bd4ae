/*
 * Lists feedback choices from the public feedbacks list in item_contract rows, passing each name
 * through BookHolder.convert before display. A row's selected flag drives both the text view and
 * the left check mark. A tap is handed to ItemClickListener with this adapter, the position, the
 * Feedback and flag 1.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.lanvitro.noenemy.network.bean.Feedback;
import com.lanvitro.noenemy.ui.adapter.holder.ContractHolder;
import com.wudiread.xssuper.R;

import app.holder.BookHolder;
import app.listener.ItemClickListener;

import contract.FeedbackListener;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter {
    public List<Feedback> feedbacks;
    public FeedbackListener feedbackListener;

    public FeedbackAdapter(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }



    @Override
    public int getItemCount() {
        return feedbacks==null? 0 :feedbacks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContractHolder contractHolder= (ContractHolder) holder;
        Feedback feedback = feedbacks.get(position);
        if(feedback!=null){
            String name = BookHolder.convert(feedback.name);
            contractHolder.feedbackView.setText(name);
            // Both views read the same flag, so the text and the check mark always change together
            // whenever the row is rebound.
            contractHolder.feedbackView.setSelected(feedback.selected);
            contractHolder.leftCheckView.setSelected(feedback.selected);
            contractHolder.rootLayout.setOnClickListener(new ItemClickListener(this, position, feedback, 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContractHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contract,parent, false));
    }
}
