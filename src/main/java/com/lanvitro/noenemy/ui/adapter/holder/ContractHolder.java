package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one item_contract row: a feedback type with its check mark.
 */
public class ContractHolder extends RecyclerView.ViewHolder {
    public TextView feedbackView;
    public View leftCheckView;
    public View rootLayout;

    public ContractHolder(View view) {
        super(view);
        feedbackView = view.findViewById(R.id.contractName);
        leftCheckView = view.findViewById(R.id.contractCheck);
        rootLayout = view.findViewById(R.id.contractRoot);
    }
}
