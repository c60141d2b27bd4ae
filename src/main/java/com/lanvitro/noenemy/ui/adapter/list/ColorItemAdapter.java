/*
 * Shows theme color swatches from the public colors list; each row draws its ThemeStyle icon and a
 * selector whose state follows the style's selected flag. Taps go through ItemClickListener with
 * this adapter, the position, the style and flag 0. selectItem moves the single selection and
 * redraws every row.
 */
package com.lanvitro.noenemy.ui.adapter.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.ui.adapter.holder.ColorItemHolder;
import com.wudiread.xssuper.R;

import app.listener.ItemClickListener;
import reader.ThemeStyle;
import android.view.LayoutInflater;

import java.util.List;

public class ColorItemAdapter extends RecyclerView.Adapter {

    public ColorSelectListener colorListener;
    public List<ThemeStyle> colors;



    public ColorItemAdapter(ColorSelectListener listener) {
        this.colorListener = listener;
    }


    @Override
    public int getItemCount() {
        return colors==null? 0 :colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorItemHolder colorHolder= (ColorItemHolder) holder;
        ThemeStyle color = colors.get(position);
        if(color!=null){
            colorHolder.selectorView.setSelected(color.selected);
            colorHolder.colorView.setImageResource(color.iconRes);
            colorHolder.backgroundView.setOnClickListener(new ItemClickListener(this, position, color, 0));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color,null, false));
    }

    public void selectItem(int position) {
        // Sets selected to true only for the matching index and to false for all others, so a
        // position outside the list clears every swatch; the list must be non-null here. For
        // example, position 2 of 5 leaves only index 2 selected.
        for (int i = 0; i < colors.size(); i++) {
            ThemeStyle color=colors.get(i);
            color.selected=i==position;
        }
        notifyDataSetChanged();
    }

    public interface ColorSelectListener{

    }

}
