package com.lanvitro.noenemy.bookcontent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.internal.y_2;
import com.wudiread.xssuper.R;

/**
 * Guide overlay; a click on guideItem is handled by y_2. listener stays null until setListener.
 */
public class OperateGuide extends FrameLayout {
    public interface GuideListener{}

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
     * Every constructor runs this, so guideItem is always set after construction.
     */
    public final void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.operateguide, this);
        guideItem=v.findViewById(R.id.guideItem);
        guideItem.setOnClickListener(new y_2(this,3));
    }

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }
}
