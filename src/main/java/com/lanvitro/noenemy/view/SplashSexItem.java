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

    public SplashSexItem(Context context) {
        super(context);
    }

    public SplashSexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSplashSelected(boolean selected) {
        setSelected(selected);
        getPaint().setFakeBoldText(selected);
        setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorPrimary : R.color.none333333));
    }
}
