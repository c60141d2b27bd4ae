package com.lanvitro.noenemy.ui.activity;

import com.lanvitro.noenemy.base.BaseActivity;

import mvp.BasePresenter;

/**
 * A screen that styles its own status bar through barConfig. After the views are bound it runs
 * initAnimations, initViews, then applyStatusBarColor.
 */
public abstract class StatusBarActivity<P extends BasePresenter> extends BaseActivity<P> {
    public StatusBarConfig barConfig;

    @Override
    public void initView() {
        barConfig = new StatusBarConfig(this);
        initAnimations();
        initViews();
        applyStatusBarColor();
    }

    public void initAnimations() {
    }

    public void initViews() {
    }

    /**
     * Starts from the screen's own colour; subclasses adjust barConfig and apply it.
     */
    public void applyStatusBarColor() {
        barConfig.config.activityStatusColor = getResColor(getStatusBarColor());
        barConfig.config.statusBarBackgroundColor = barConfig.config.activityStatusColor;
    }

    /**
     * Colour resource of the status bar.
     */
    public abstract int getStatusBarColor();
}
