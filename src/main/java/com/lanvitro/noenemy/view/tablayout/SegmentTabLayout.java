package com.lanvitro.noenemy.view.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wudiread.xssuper.R;

import app.ads.DisplayUtils;
import listener.OnTabSelectListener;

/**
 * A row of segment tabs in one outlined frame; the current tab is filled. Tapping another tab
 * makes it current and calls onTabSelect, tapping the current one calls onTabReselect.
 */
public class SegmentTabLayout extends LinearLayout {

    public int currentTab;
    public OnTabSelectListener listener;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(DisplayUtils.dpToPx(4));
        frame.setStroke(DisplayUtils.dpToPx(1), ContextCompat.getColor(context, R.color.colorPrimary));
        setBackground(frame);
    }

    /**
     * One tab per title, the first one current.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int white = ContextCompat.getColor(getContext(), R.color.white);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(5), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(5));
            tab.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                    new int[]{white, primary}));
            StateListDrawable background = new StateListDrawable();
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(primary);
            background.addState(new int[]{android.R.attr.state_selected}, fill);
            tab.setBackground(background);
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(0);
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
