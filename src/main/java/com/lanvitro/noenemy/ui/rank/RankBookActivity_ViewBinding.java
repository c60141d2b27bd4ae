/*
 * Binds RankBookActivity's title, list and status views by id, and attaches a ClickCallback to the
 * back button that forwards to the activity's click method. unbind nulls those fields, detaches
 * the back listener, and throws if called a second time.
 */
package com.lanvitro.noenemy.ui.rank;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.wudiread.xssuper.R;
import butterknife.Unbinder;

import com.lanvitro.noenemy.view.MultipleStatusView;

import ui.ClickCallback;
import butterknife.internal.Utils;

public class RankBookActivity_ViewBinding implements Unbinder {
    public View backView;
    public RankBookActivity target;

    @UiThread
    public RankBookActivity_ViewBinding(final RankBookActivity target,
        View source) {
        View view;
        this.target = target;
        target.title = Utils.castView(Utils.findRequiredView(source,
            R.id.title,
            "field 'title'"),
            R.id.title,
            "field 'title'",
            TextView.class);
        target.bookList = Utils.castView(Utils.findRequiredView(source,
            R.id.bookList,
            "field 'bookList'"),
            R.id.bookList,
            "field 'bookList'",
            RecyclerView.class);
        target.loading = Utils.castView(Utils.findRequiredView(source,
            R.id.loading,
            "field 'loading'"),
            R.id.loading,
            "field 'loading'",
            MultipleStatusView.class);
        // The back view has no activity field; it is kept here only so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'click'");
        backView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the bound fields and the click listener, as ButterKnife's generated unbind does.
        RankBookActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.title = null;
        target.bookList = null;
        target.loading = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
