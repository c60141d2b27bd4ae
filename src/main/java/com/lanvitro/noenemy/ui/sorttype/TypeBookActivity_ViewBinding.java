package com.lanvitro.noenemy.ui.sorttype;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.ExpandLayout;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.pullrefresh.TwinklingRefreshLayout;
import com.lanvitro.noenemy.view.tag.TagContainer;
import com.wudiread.xssuper.R;

import e.ClickCallback;
import e.ViewBindingUtils;

/**
 * Binds the activity's views and click handlers to the inflated layout. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails at bind time.
 */
public class TypeBookActivity_ViewBinding implements Unbinder{
    public View backView;
    public View arrowLayoutView;

    @UiThread
    public TypeBookActivity_ViewBinding(TypeBookActivity target, View source){
        // Field references.

        target.topTag = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.topTag, "field 'topTag'"),
                R.id.topTag, "field 'topTag'", TagContainer.class);

        target.bottomTag = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.bottomTag, "field 'bottomTag'"),
                R.id.bottomTag, "field 'bottomTag'", TagContainer.class);

        // title is looked up through butterknife.R.id.title, not the app's R, so the layout must
        // use that id.
        target.title = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, butterknife.R.id.title, "field 'title'"),
                butterknife.R.id.title, "field 'title'", TextView.class);

        target.bookList = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.bookList, "field 'bookList'"),
                R.id.bookList, "field 'bookList'", RecyclerView.class);

        target.refreshLayout = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.refreshLayout,
                "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);

        target.choosType = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.choosType, "field 'choosType'"),
                R.id.choosType, "field 'choosType'", TextView.class);

        target.arrowExpand = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.arrowExpand, "field 'arrowExpand'"),
                R.id.arrowExpand, "field 'arrowExpand'", ImageView.class);

        target.topExpand = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.topExpand, "field 'topExpand'"),
                R.id.topExpand, "field 'topExpand'", ExpandLayout.class);

        target.loading = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.loading, "field 'loading'"),
                R.id.loading, "field 'loading'", MultipleStatusView.class);

        target.typeBookLoading = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.typeBookLoading,
                "field 'typeBookLoading'"), R.id.typeBookLoading, "field 'typeBookLoading'", MultipleStatusView.class);

        // Method bindings.
        this.backView = ViewBindingUtils.findRequiredView(source, R.id.back, "method 'onButtonClick' and method 'click'");
        this.backView.setOnClickListener(new ClickCallback(){
            @Override
            public void doClick(View p0){
                // Both handlers run on one tap, so finish() is called twice. Any side effect added
                // to either back branch will run alongside the other.
                target.onButtonClick(p0);
                target.click(p0);
            }
        });

        // The arrow layout only has click bound, which rotates the arrow and toggles topExpand.
        this.arrowLayoutView = ViewBindingUtils.findRequiredView(source, R.id.arrowLayout, "method 'click'");
        this.arrowLayoutView.setOnClickListener(new ClickCallback(){
            @Override
            public void doClick(View p0){
                target.click(p0);
            }
        });
    }
}
