/*
 * Holds the views of one chapter row, looked up by id once when the row is inflated so that
 * binding does not search the layout again.
 */
package com.lanvitro.noenemy.ui.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

public class ChapterHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView leftIcon;
    public ImageView rightIcon;
    /**
     * Shadows the base class's itemView and refers to the child with id chapterItem, which is
     * where the adapter attaches its click listener.
     */
    public View itemView;

    public ChapterHolder(View chapterItem) {
        super(chapterItem);
        title = chapterItem.findViewById(R.id.chaptertitle);
        leftIcon =chapterItem.findViewById(R.id.chapterLeft);
        rightIcon = chapterItem.findViewById(R.id.chapterRight);
        itemView=chapterItem.findViewById(R.id.chapterItem);
    }
}
