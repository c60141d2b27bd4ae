/*
 * Connects OwnerFragment to its inflated layout. The constructor looks up each required view by id
 * and stores five of them in the fragment's fields. It attaches a ClickCallback to six rows, and
 * each callback forwards to target.click, which switches on the view id. Those six views are kept
 * in fields so unbind can detach their listeners; after unbind, the fragment's view fields read
 * null. findRequiredView fails with the given description when an id is missing from the layout.
 */
package com.lanvitro.noenemy.ui.owner;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.OwnerItem;
import com.wudiread.xssuper.R;

import ui.ClickCallback;
import butterknife.internal.Utils;

public class OwnerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    public OwnerFragment target;
    public View daynightView;
    public View ownerpolicyView;
    public View ownershareView;
    public View topCardView;
    public View feedbackView;
    public View ownerchcheView;

    @UiThread
    public OwnerFragment_ViewBinding(final OwnerFragment target,
        View source) {
        this.target = target;
        View view;
        target.totalRead = Utils.castView(Utils.findRequiredView(source,
            R.id.totalRead,
            "field 'totalRead'"),
            R.id.totalRead,
            "field 'totalRead'",
            TextView.class);
        target.tvRanking = Utils.castView(Utils.findRequiredView(source,
            R.id.tvRanking,
            "field 'tvRanking'"),
            R.id.tvRanking,
            "field 'tvRanking'",
            TextView.class);
        target.userSet = Utils.castView(Utils.findRequiredView(source,
            R.id.userSet,
            "field 'userSet'"),
            R.id.userSet,
            "field 'userSet'",
            TextView.class);
        // ownerchche and daynight are both fields and click sources, so one lookup serves both
        // roles.
        view = Utils.findRequiredView(source, R.id.ownerchche, "field 'ownerchche' and method 'click'");
        target.ownerchche = Utils.castView(view, R.id.ownerchche, "field 'ownerchche'", OwnerItem.class);
        ownerchcheView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.daynight, "field 'daynight' and method 'click'");
        target.daynight = Utils.castView(view, R.id.daynight, "field 'daynight'", OwnerItem.class);
        daynightView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.click(clicked);
            }
        });
        // ownerpolicy, ownershare, topCard and feedback have no fragment fields; they are looked
        // up only to attach listeners.
        view = Utils.findRequiredView(source, R.id.ownerpolicy, "method 'click'");
        ownerpolicyView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ownershare, "method 'click'");
        ownershareView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.topCard, "method 'click'");
        topCardView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "method 'click'");
        feedbackView = view;
        view.setOnClickListener(new ClickCallback() {
            @Override
            public void onDebouncedClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the bound fields and the click listeners, as ButterKnife's generated unbind does.
        OwnerFragment target = this.target;
        // target is nulled on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.totalRead = null;
        target.tvRanking = null;
        target.userSet = null;
        target.ownerchche = null;
        target.daynight = null;
        ownerchcheView.setOnClickListener(null);
        ownerchcheView = null;
        daynightView.setOnClickListener(null);
        daynightView = null;
        ownerpolicyView.setOnClickListener(null);
        ownerpolicyView = null;
        ownershareView.setOnClickListener(null);
        ownershareView = null;
        topCardView.setOnClickListener(null);
        topCardView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
    }
}
