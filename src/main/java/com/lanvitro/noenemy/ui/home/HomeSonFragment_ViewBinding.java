package com.lanvitro.noenemy.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.banner.Banner;
import com.wudiread.xssuper.R;

import binding.ClickCallback;
import binding.ViewBindingUtils;

public class HomeSonFragment_ViewBinding implements Unbinder {

    /**
     * Kept as a field so the click listener's view stays referenced by this binding.
     */
    public View searchView;

    @UiThread
    public HomeSonFragment_ViewBinding(HomeSonFragment target, View source) {
        target.banner = ViewBindingUtils.castView(ViewBindingUtils.findView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'", Banner.class);
        target.friendsbooks = ViewBindingUtils.castView(ViewBindingUtils.findView(source, R.id.friendsbooks, "field 'friendsbooks'"), R.id.friendsbooks, "field 'friendsbooks'", RecyclerView.class);
        target.wondfulbooks = ViewBindingUtils.castView(ViewBindingUtils.findView(source, R.id.wondfulbooks, "field 'wondfulbooks'"), R.id.wondfulbooks, "field 'wondfulbooks'", RecyclerView.class);
        target.loading = ViewBindingUtils.castView(ViewBindingUtils.findView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);

        // Binds the search button to click. The lookup fails if the layout lacks R.id.searching,
        // because the method binding is required.
        searchView = ViewBindingUtils.findView(source, R.id.searching, "method 'click'");
        searchView.setOnClickListener(new ClickCallback() {
            @Override
            public void handleClick(View view) {
                // Forwards the event unchanged; click checks the view id itself before acting.
                target.click(view);
            }
        });
    }

}
