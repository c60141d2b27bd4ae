/*
 * Builds a row by inflating item_owner into itself, with a title, a right-side description, a
 * start icon and a right icon. The constructor reads GlobleItem XML attributes and passes them to
 * the same public setters that callers use later, so XML and code configure the row the same way.
 */
package com.lanvitro.noenemy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.wudiread.xssuper.R;

public class OwnerItem extends RelativeLayout {
    public TextView titleView;
    public TextView descView;
    public ImageView startImageView;
    public ImageView rightImageView;

    public OwnerItem(Context context) {
        this(context, null);
    }

    public OwnerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OwnerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the findViewById calls, which look up views from this layout.
        LayoutInflater.from(context).inflate(R.layout.item_owner, this);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.descsub);
        startImageView = findViewById(R.id.beginImg);
        rightImageView = findViewById(R.id.rightImg);
        // Reads only the XML attributes and the theme, with no default style attribute or style.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.GlobleItem, 0, 0);
        try {
            // A resource id of 0 means the attribute is absent, and the title and description
            // setters then keep the layout's text.
            int title = ta.getResourceId(R.styleable.GlobleItem_itemTitle, 0);
            int rightContent = ta.getResourceId(R.styleable.GlobleItem_rightContent, 0);
            // The start and right icons always get an image, falling back to ownerday and arrow.
            int startImage = ta.getResourceId(R.styleable.GlobleItem_startImage, R.mipmap.ownerday);
            int rightImg = ta.getResourceId(R.styleable.GlobleItem_rightImage, R.mipmap.arrow);
            boolean showStart = ta.getBoolean(R.styleable.GlobleItem_showStart,true);
            startImageView.setVisibility(showStart?VISIBLE:GONE);
            setUserTitle(title);
            setRightContent(rightContent);
            setStartImage(startImage);
            setRightImage(rightImg);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }

    }

    public void setRightContent(@StringRes int descId) {
        if (descId == 0) {
            return;
        }
        descView.setText(descId);
    }

    /**
     * Unlike the resource overload, it sets any string as given, with no skip for an empty value.
     */
    public void setRightContent(String str) {
        descView.setText(str);
    }

    public void setRightImage(@DrawableRes int descId) {
        rightImageView.setImageResource(descId);
    }
    public void setRightSelected(boolean isSelect){
        // Changes only the selected state of the right icon, not its image.
        rightImageView.setSelected(isSelect);
    }

    public void setStartImage(@DrawableRes int descId) {
        startImageView.setImageResource(descId);
    }

    public void setUserTitle(@StringRes int titleId) {
        if (titleId == 0) {
            return;
        }
        titleView.setText(titleId);
    }
}
