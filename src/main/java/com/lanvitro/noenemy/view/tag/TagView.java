package com.lanvitro.noenemy.view.tag;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wudiread.xssuper.R;

import app.ads.DisplayUtils;

/**
 * One tag of a TagContainer: a rounded, outlined label; a selected tag is drawn in the primary
 * colour.
 */
public class TagView extends TextView {

    /**
     * What a TagContainer tells about its tags: a tap gives onTagClick. No listener acts on the
     * other events, so the container sends none of them; they stay for the listeners that implement
     * them.
     */
    public interface OnTagActionListener {
        void onTagClick(int position, String text);

        default void onTagLongClick(int position, String text) {
        }

        default void onTagSelected(int position, String text) {
        }

        default void onTagUnselected(int position, String text) {
        }

        default void onTagRemoved(int position) {
        }

        default void onTagChanged(int position, String text) {
        }

        default void onTagAdd(int position, String text) {
        }
    }

    public TagView(Context context) {
        super(context);
        int selected = ContextCompat.getColor(context, R.color.colorPrimary);
        int normal = ContextCompat.getColor(context, R.color.none666666);
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selected, normal});
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DisplayUtils.dpToPx(14));
        background.setStroke(DisplayUtils.dpToPx(1), colors);
        setBackground(background);
        setTextColor(colors);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(5));
    }
}
