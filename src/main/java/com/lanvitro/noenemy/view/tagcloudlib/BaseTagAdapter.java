package com.lanvitro.noenemy.view.tagcloudlib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the tags of a TagCloudView.
 */
public abstract class BaseTagAdapter {

    /**
     * The cloud showing this adapter (set by TagCloudView.setAdapter); its onChange rebuilds the
     * cloud after the data changed.
     */
    public TagCloudView listener;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    /**
     * A number per tag that places it between the light colour (the smallest) and the dark one
     * (the largest).
     */
    public abstract int getItemStyle(int position);

    /**
     * The tag's colour changed as the sphere turned: themeColor carries alpha as depth, alpha is
     * that depth as 0..1 (1 at the front).
     */
    public abstract void onThemeColorChanged(View view, int themeColor, float alpha);
}
