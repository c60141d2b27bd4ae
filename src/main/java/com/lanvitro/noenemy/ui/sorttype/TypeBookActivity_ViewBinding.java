/*
 * Wires TypeBookActivity to its layout in the manner of ButterKnife's generated bindings. The
 * constructor finds each view by id, casts it to the field's type and stores it on the activity,
 * then attaches click listeners to the back and arrow views. unbind reverses all of this and may
 * run only once per binding.
 */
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

import ui.ClickCallback;
import butterknife.internal.Utils;

public class TypeBookActivity_ViewBinding implements Unbinder{
    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    public View backView;
    public View arrowLayoutView;
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public TypeBookActivity target;

    @UiThread
    public TypeBookActivity_ViewBinding(TypeBookActivity target, View source){
        // Field references.
        this.target = target;

        // findRequiredView fails with the given description if the id is absent, and castView
        // fails if the view is not of the field's type.
        target.topTag = Utils.castView(Utils.findRequiredView(source, R.id.topTag, "field 'topTag'"),
                R.id.topTag, "field 'topTag'", TagContainer.class);

        target.bottomTag = Utils.castView(Utils.findRequiredView(source, R.id.bottomTag, "field 'bottomTag'"),
                R.id.bottomTag, "field 'bottomTag'", TagContainer.class);

        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"),
                R.id.title, "field 'title'", TextView.class);

        target.bookList = Utils.castView(Utils.findRequiredView(source, R.id.bookList, "field 'bookList'"),
                R.id.bookList, "field 'bookList'", RecyclerView.class);

        target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.refreshLayout,
                "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);

        target.choosType = Utils.castView(Utils.findRequiredView(source, R.id.choosType, "field 'choosType'"),
                R.id.choosType, "field 'choosType'", TextView.class);

        target.arrowExpand = Utils.castView(Utils.findRequiredView(source, R.id.arrowExpand, "field 'arrowExpand'"),
                R.id.arrowExpand, "field 'arrowExpand'", ImageView.class);

        target.topExpand = Utils.castView(Utils.findRequiredView(source, R.id.topExpand, "field 'topExpand'"),
                R.id.topExpand, "field 'topExpand'", ExpandLayout.class);

        target.loading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'loading'"),
                R.id.loading, "field 'loading'", MultipleStatusView.class);

        target.typeBookLoading = Utils.castView(Utils.findRequiredView(source, R.id.typeBookLoading,
                "field 'typeBookLoading'"), R.id.typeBookLoading, "field 'typeBookLoading'", MultipleStatusView.class);

        // Method bindings.
        this.backView = Utils.findRequiredView(source, R.id.back, "method 'onButtonClick' and method 'click'");
        // Both onButtonClick and click are bound to R.id.back, so a back click calls them in that
        // order.
        this.backView.setOnClickListener(new ClickCallback(){
            @Override
            public void onDebouncedClick(View p0){
                target.onButtonClick(p0);
                target.click(p0);
            }
        });

        // The arrow area is bound only to click, which rotates the arrow and toggles the panel.
        this.arrowLayoutView = Utils.findRequiredView(source, R.id.arrowLayout, "method 'click'");
        this.arrowLayoutView.setOnClickListener(new ClickCallback(){
            @Override
            public void onDebouncedClick(View p0){
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the bound fields and click listeners, as ButterKnife's generated unbind does.
        TypeBookActivity target = this.target;
        // A second unbind throws instead of clearing an activity that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.topTag = null;
        target.bottomTag = null;
        target.title = null;
        target.bookList = null;
        target.refreshLayout = null;
        target.choosType = null;
        target.arrowExpand = null;
        target.topExpand = null;
        target.loading = null;
        target.typeBookLoading = null;
        // Listeners are removed so the views no longer hold the callbacks that reference the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        arrowLayoutView.setOnClickListener(null);
        arrowLayoutView = null;
    }
}
