package com.lanvitro.noenemy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

import app.ads.DisplayUtils;

/**
 * A strip along the right side of a FastRecyclerView with a handle that shows where the list is;
 * dragging the handle jumps through the list. While dragging, a bubble beside it shows the
 * section text when the list's adapter is a SectionAdapter.
 */
public class FastScroller extends LinearLayout {

    /**
     * An adapter that names the section of a position.
     */
    public interface SectionAdapter {
        String getSectionText(int position);
    }

    public RecyclerView recyclerView;
    public SectionAdapter sectionIndexer;
    public final View handle;
    public final TextView bubble;
    public boolean dragging;

    /**
     * Keeps the handle in step with the list while the list scrolls by itself.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (!dragging) {
                updateHandle();
            }
        }
    };

    /**
     * attrs are the list's own XML attributes; none of them applies to the strip.
     */
    public FastScroller(Context context, AttributeSet attrs) {
        super(context);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        int gap = DisplayUtils.dpToPx(4);
        setPadding(gap, 0, gap, 0);

        bubble = new TextView(context);
        bubble.setTextColor(ContextCompat.getColor(context, R.color.white));
        bubble.setBackgroundColor(ContextCompat.getColor(context, R.color.noneCC000000));
        bubble.setPadding(gap * 2, gap, gap * 2, gap);
        bubble.setVisibility(GONE);
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bubbleParams.rightMargin = gap * 2;
        addView(bubble, bubbleParams);

        handle = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(gap);
        shape.setColor(ContextCompat.getColor(context, R.color.none999999));
        handle.setBackground(shape);
        handle.setVisibility(INVISIBLE);
        addView(handle, new LayoutParams(DisplayUtils.dpToPx(6), DisplayUtils.dpToPx(40)));
    }

    public void setSectionIndexer(SectionAdapter sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    /**
     * Sets layout params that put the strip over the right edge of the list in its parent, the
     * reader's RelativeLayout.
     */
    public void setLayoutParams(ViewGroup parent) {
        int listId = recyclerView.getId();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
        params.addRule(RelativeLayout.ALIGN_TOP, listId);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, listId);
        params.addRule(RelativeLayout.ALIGN_RIGHT, listId);
        setLayoutParams(params);
    }

    /**
     * Moves the handle to the list's scroll position; no handle when the list fits on screen.
     */
    public void updateHandle() {
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (range <= 0) {
            handle.setVisibility(INVISIBLE);
            return;
        }
        handle.setVisibility(VISIBLE);
        moveHandle(recyclerView.computeVerticalScrollOffset() / (float) range);
    }

    public void moveHandle(float proportion) {
        float y = proportion * (getHeight() - handle.getHeight());
        handle.setTranslationY(y);
        bubble.setTranslationY(y);
    }

    // a finger on the strip moves the handle and shows the item at that height
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null || handle.getVisibility() != VISIBLE) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                float proportion = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                int count = recyclerView.getAdapter().getItemCount();
                int position = Math.min(count - 1, (int) (proportion * count));
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                moveHandle(proportion);
                if (sectionIndexer != null && position >= 0) {
                    bubble.setText(sectionIndexer.getSectionText(position));
                    bubble.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                bubble.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }
}
