package com.lanvitro.noenemy.ui.rank;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;

import com.lanvitro.noenemy.view.MultipleStatusView;

import e.ClickCallback;
import e.ViewBindingUtils;

/**
 * Binds the title, list and status view, and routes the back button to RankBookActivity.click.
 */
public class RankBookActivity_ViewBinding implements Unbinder {
    public View backView;

    @UiThread
    public RankBookActivity_ViewBinding(final RankBookActivity target,
        View source) {
        View view;
        // The title id here is resolved from butterknife.R, unlike the other ids, which use the
        // app's own R class. Both refer to the same id in the activity layout.
        target.title = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source,
            R.id.title,
            "field 'title'"),
            R.id.title,
            "field 'title'",
            TextView.class);
        target.bookList = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source,
            com.wudiread.xssuper.R.id.bookList,
            "field 'bookList'"),
            com.wudiread.xssuper.R.id.bookList,
            "field 'bookList'",
            RecyclerView.class);
        target.loading = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source,
            com.wudiread.xssuper.R.id.loading,
            "field 'loading'"),
            com.wudiread.xssuper.R.id.loading,
            "field 'loading'",
            MultipleStatusView.class);
        // The back view is only given a click listener. Its reference is kept so the binding can
        // release it.
        view = ViewBindingUtils.findRequiredView(source, com.wudiread.xssuper.R.id.back, "method 'click'");
        backView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }
}
