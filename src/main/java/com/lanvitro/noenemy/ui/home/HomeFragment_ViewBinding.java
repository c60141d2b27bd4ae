package com.lanvitro.noenemy.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.slide.SlidingTab;
import com.wudiread.xssuper.R;

import binding.ViewBindingUtils;

/**
 * Copies the views from the inflated layout into the fragment's fields; a missing or mistyped id
 * fails here.
 */
public class HomeFragment_ViewBinding implements Unbinder {

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // The description string names the field in any lookup or cast failure.
        target.pager = ViewBindingUtils.castView(ViewBindingUtils.findView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'", ViewPager.class);
        target.tab = ViewBindingUtils.castView(ViewBindingUtils.findView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'", SlidingTab.class);
    }

}
