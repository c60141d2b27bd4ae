/*
 * Binds the search activity's views by id and sends clicks on cleanInput, startquery and back to
 * target.click through ClickCallback's onDebouncedClick. findRequiredView fails when the layout
 * lacks an id, and castView fails when a view has a different type. The three clickable views are
 * also kept in fields. unbind does nothing, so the target's fields and the click listeners stay
 * set after it is called.
 */
package com.lanvitro.noenemy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.tablayout.SegmentTabLayout;
import com.wudiread.xssuper.R;

import ui.ClickCallback;
import butterknife.internal.Utils;

public class FindingActivity_ViewBinding implements Unbinder {
    public View cleanInputView;

    public View startQueryView;

    public View backView;

    @UiThread
    public FindingActivity_ViewBinding(final FindingActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = Utils.castView(view, R.id.pager, "field 'pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = Utils.castView(view, R.id.tab, "field 'tab'", SegmentTabLayout.class);
        view = Utils.findRequiredView(source, R.id.searchInput, "field 'searchInput'");
        target.searchInput = Utils.castView(view, R.id.searchInput, "field 'searchInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cleanInput, "field 'cleanInput' and method 'click'");
        target.cleanInput = Utils.castView(view, R.id.cleanInput, "field 'cleanInput'", ImageView.class);
        cleanInputView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.startquery, "field 'startquery' and method 'click'");
        target.startquery = Utils.castView(view, R.id.startquery, "field 'startquery'", ImageView.class);
        startQueryView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View p0) {
                target.click(p0);
            }
        });
        // The layout id result fills the field named searchBooks.
        view = Utils.findRequiredView(source, R.id.result, "field 'searchBooks'");
        target.searchBooks = Utils.castView(view, R.id.result, "field 'searchBooks'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.thinking, "field 'thinking'");
        target.thinking = Utils.castView(view, R.id.thinking, "field 'thinking'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = Utils.castView(view, R.id.loading, "field 'loading'", MultipleStatusView.class);
        // back is bound only for its click; it has no field on the target.
        view = Utils.findRequiredView(source, R.id.back, "method 'click'");
        backView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
