/*
 * Assigns HomeSonFragment's four view fields by looking up each id in the source view and casting
 * it to the field's type. It also routes taps on the searching view, through a ClickCallback's
 * onDebouncedClick, to the fragment's click method. The searching view is held so that unbind can
 * remove its listener. unbind nulls the fields and the listener, and a second unbind call throws
 * because the target reference is already cleared.
 */
package com.lanvitro.noenemy.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.banner.Banner;
import com.wudiread.xssuper.R;

import ui.ClickCallback;
import butterknife.internal.Utils;

public class HomeSonFragment_ViewBinding implements Unbinder {

    public View searchView;
    public HomeSonFragment target;

    @UiThread
    public HomeSonFragment_ViewBinding(HomeSonFragment target, View source) {
        this.target = target;
        target.banner = Utils.castView(Utils.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'", Banner.class);
        target.friendsbooks = Utils.castView(Utils.findRequiredView(source, R.id.friendsbooks, "field 'friendsbooks'"), R.id.friendsbooks, "field 'friendsbooks'", RecyclerView.class);
        target.wondfulbooks = Utils.castView(Utils.findRequiredView(source, R.id.wondfulbooks, "field 'wondfulbooks'"), R.id.wondfulbooks, "field 'wondfulbooks'", RecyclerView.class);
        target.loading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);

        // The view is kept in a field because unbind needs it to detach the listener; a layout
        // without R.id.searching fails here.
        searchView = Utils.findRequiredView(source, R.id.searching, "method 'click'");
        searchView.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View view) {
                // The original view is passed on, so click's id check against R.id.searching
                // succeeds.
                target.click(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the bound fields and the click listener, as ButterKnife's generated unbind does.
        HomeSonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.banner = null;
        target.friendsbooks = null;
        target.wondfulbooks = null;
        target.loading = null;
        // Removing the listener drops the anonymous callback, which holds the fragment through the
        // captured target.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
