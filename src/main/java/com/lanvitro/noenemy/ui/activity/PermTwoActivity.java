package com.lanvitro.noenemy.ui.activity;

import android.view.MotionEvent;

import com.lanvitro.noenemy.base.BaseActivity;
import com.wudiread.xssuper.R;

import mvp.BasePresenter;

/**
 * Shows activity_permtwo above the settings screen; any touch closes it.
 */
public class PermTwoActivity extends BaseActivity<BasePresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_permtwo;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The very first touch event closes it and is consumed here.
        finish();
        return true;
    }
}
