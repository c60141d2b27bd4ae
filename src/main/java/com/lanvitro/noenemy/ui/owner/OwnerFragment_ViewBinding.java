package com.lanvitro.noenemy.ui.owner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.OwnerItem;
import com.wudiread.xssuper.R;

import e.ClickCallback;
import e.ViewBindingUtils;

/**
 * Binds the fragment's views and routes each clickable view to OwnerFragment.click.
 * findRequiredView fails if an id is missing from the layout. The description string names the
 * field and method for that failure.
 */
public class OwnerFragment_ViewBinding implements Unbinder {
    public View daynightView;
    public View ownerpolicyView;
    public View ownershareView;
    public View topCardView;
    public View feedbackView;
    public View ownerchcheView;

    @UiThread
    public OwnerFragment_ViewBinding(final OwnerFragment target,
        View source) {
        View view;
        target.totalRead = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source,
            R.id.totalRead,
            "field 'totalRead'"),
            R.id.totalRead,
            "field 'totalRead'",
            TextView.class);
        target.tvRanking = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source,
            R.id.tvRanking,
            "field 'tvRanking'"),
            R.id.tvRanking,
            "field 'tvRanking'",
            TextView.class);
        target.userSet = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source,
            R.id.userSet,
            "field 'userSet'"),
            R.id.userSet,
            "field 'userSet'",
            TextView.class);
        // ownerchche and daynight are both stored as fields and wired for clicks. The view
        // references are kept so the binding can later release them.
        view = ViewBindingUtils.findRequiredView(source, R.id.ownerchche, "field 'ownerchche' and method 'click'");
        target.ownerchche = ViewBindingUtils.castView(view, R.id.ownerchche, "field 'ownerchche'", OwnerItem.class);
        ownerchcheView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = ViewBindingUtils.findRequiredView(source, R.id.daynight, "field 'daynight' and method 'click'");
        target.daynight = ViewBindingUtils.castView(view, R.id.daynight, "field 'daynight'", OwnerItem.class);
        daynightView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        // The policy, share, top card and feedback views only get click listeners. They are not
        // stored as fragment fields.
        view = ViewBindingUtils.findRequiredView(source, R.id.ownerpolicy, "method 'click'");
        ownerpolicyView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = ViewBindingUtils.findRequiredView(source, R.id.ownershare, "method 'click'");
        ownershareView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = ViewBindingUtils.findRequiredView(source, R.id.topCard, "method 'click'");
        topCardView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = ViewBindingUtils.findRequiredView(source, R.id.feedback, "method 'click'");
        feedbackView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }
}
