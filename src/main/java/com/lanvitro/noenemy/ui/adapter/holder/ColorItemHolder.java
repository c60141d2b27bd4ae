package com.lanvitro.noenemy.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

/**
 * Holds the views of one item_color row: the tappable swatch, its colour and the ring that marks
 * the chosen theme.
 */
public class ColorItemHolder extends RecyclerView.ViewHolder {
    public View backgroundView;
    public ImageView colorView;
    public View selectorView;

    public ColorItemHolder(View view) {
        super(view);
        backgroundView = view.findViewById(R.id.colorItem);
        colorView = view.findViewById(R.id.colorView);
        selectorView = view.findViewById(R.id.colorSelector);
    }
}
