package com.lanvitro.noenemy.view.tagcloudlib;

import android.view.View;

/**
 * Click on one tag of a TagCloudView, passed on to the cloud's tag click listener.
 */
public class TagClickListener implements View.OnClickListener {
    public final TagCloudView cloud;
    public final int position;

    public TagClickListener(TagCloudView cloud, int position) {
        this.cloud = cloud;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (cloud.tagClickListener != null) {
            cloud.tagClickListener.onItemClick(cloud, v, position);
        }
    }
}
