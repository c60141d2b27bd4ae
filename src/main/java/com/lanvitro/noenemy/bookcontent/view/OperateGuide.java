/*
 * Inflates operateguide into itself from every constructor and forwards taps on its guide item to
 * one optional callback.
 */
package com.lanvitro.noenemy.bookcontent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wudiread.xssuper.R;

/**
 * Guide overlay; a click on guideItem is passed to the listener. listener stays null until setListener.
 */
public class OperateGuide extends FrameLayout {
    public interface GuideListener{
        // The guide was tapped.
        void onGuideClick();
    }

    public View guideItem;
    public GuideListener listener;
    public OperateGuide(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public OperateGuide(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OperateGuide(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor runs this once. The click lambda reads listener at tap time, so a listener
     * set after construction is used, and taps before then do nothing.
     */
    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.operateguide, this);
        guideItem=v.findViewById(R.id.guideItem);
        guideItem.setOnClickListener(view -> {
            if (listener != null) listener.onGuideClick();
        });
    }

    /**
     * A later call replaces the earlier listener; passing null silences the guide.
     */
    public void setListener(GuideListener listener) {
        this.listener = listener;
    }
}
