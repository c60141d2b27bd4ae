package com.lanvitro.noenemy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wudiread.xssuper.R;

/**
 * A gender choice of the first-run guide; the chosen one is shown bold in the primary colour.
 */
public class SplashSexItem extends TextView {

    public SplashSexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The guide sets the saved gender's item with setSelected, a tap with setSplashSelected: both show it. */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        getPaint().setFakeBoldText(selected);
        setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.none333333));
    }

    public void setSplashSelected(boolean selected) {
        setSelected(selected);
    }
}
