/*
 * Binds HomeFragment's pager and tab fields to views looked up by id in the source view, each cast
 * to its declared type. unbind clears both fields, plus this binder's reference to the fragment.
 */
package com.lanvitro.noenemy.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.slide.SlidingTab;
import com.wudiread.xssuper.R;

import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        // findRequiredView fails if the id is absent from the layout, so a layout without pager or
        // tab breaks here, at bind time.
        target.pager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'", ViewPager.class);
        target.tab = Utils.castView(Utils.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'", SlidingTab.class);
    }

    @Override
    public void unbind() {
        // Clears the bound fields, as ButterKnife's generated unbind does.
        HomeFragment target = this.target;
        // The target is nulled on the first unbind, so any second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pager = null;
        target.tab = null;
    }
}
