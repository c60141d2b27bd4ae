package com.lanvitro.noenemy.view.slide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wudiread.xssuper.R;

import app.ads.DisplayUtils;

/**
 * Page titles of a ViewPager side by side; the title of the current page is highlighted and a
 * tapped title shows its page.
 */
public class SlidingTab extends LinearLayout implements ViewPager.OnPageChangeListener {

    public SlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Builds one tab per page from the pager's adapter titles, so the adapter must be set first.
     */
    public void setupWithViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{ContextCompat.getColor(getContext(), R.color.none333333),
                        ContextCompat.getColor(getContext(), R.color.none999999)});
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(colors);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(10), DisplayUtils.dpToPx(8));
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab);
        }
        pager.addOnPageChangeListener(this);
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.getPaint().setFakeBoldText(i == position);
            tab.invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
