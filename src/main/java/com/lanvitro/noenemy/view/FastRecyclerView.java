/*
 * Keeps a FastScroller beside a RecyclerView: the constructors create it, attaching inserts it
 * into the list's parent and subscribes it to scroll events, and adapters that support sections
 * become its indexer. The list and scroller point at each other through scroller.recyclerView,
 * which attach sets and detach clears, and visibility changes are copied onto the scroller.
 */
package com.lanvitro.noenemy.view;

import tasks.DeferredTask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;

public class FastRecyclerView extends RecyclerView {
    public FastScroller scroller;

    public FastRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The scroller gets the list's attributes, and every instance gives its scroller the same
        // id.
        scroller = new FastScroller(context, attrs);
        scroller.setId(R.id.rightrecy);
    }


    public FastRecyclerView(@NonNull Context context) {
        super(context);

        scroller = new FastScroller(context, null);
        scroller.setId(R.id.rightrecy);

        // Only this constructor sets default layout params; the attribute constructors take them
        // from the layout they are inflated from.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    }

    /**
     * 挂载时把滚动条放进父布局并监听列表滚动，分离时移除监听
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        scroller.recyclerView = this;
        // A scroller that already has a parent, as on reattach, is only re-laid out, since adding
        // a view that has a parent throws.
        if (scroller.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) scroller.getParent();
            scroller.setLayoutParams(parent);
        } else if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(scroller);
            scroller.setLayoutParams(parent);
        }
        addOnScrollListener(scroller.scrollListener);
        // Posted so the deferred work runs on the UI thread after this attach finishes.
        scroller.post(new DeferredTask(scroller, 2));
    }

    @Override
    public void onDetachedFromWindow() {
        // Going through the back-reference makes a second detach without a new attach do nothing.
        RecyclerView recyclerView = scroller.recyclerView;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scroller.scrollListener);
            scroller.recyclerView = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 适配器实现分段接口时交给滚动条作为索引，适配器为空时清除索引
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // A non-null adapter without sections leaves any earlier indexer in place.
        if(adapter instanceof FastScroller.SectionAdapter){
            scroller.setSectionIndexer((FastScroller.SectionAdapter) adapter);
        }else if (adapter == null){
            scroller.setSectionIndexer(null);
        }
    }

    /**
     * 滚动条随列表一起显示或隐藏
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        scroller.setVisibility(visibility);
    }



}
