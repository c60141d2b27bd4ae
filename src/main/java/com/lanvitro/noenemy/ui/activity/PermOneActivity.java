package com.lanvitro.noenemy.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.lanvitro.noenemy.base.BaseActivity;

import mvp.BasePresenter;

/**
 * This screen has no layout (id 0). It opens the system unknown-sources settings, closes at once,
 * and shows PermTwoActivity 300 ms later.
 */
public class PermOneActivity extends BaseActivity<BasePresenter> {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initData() {

    }

    public final Handler handler = new Handler();

    @Override
    public void initView() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        startActivity(intent);
        // The delay lets the settings screen open first so PermTwoActivity lands on top of it.
        handler.postDelayed(this::startPermissionTwoActivity, 300);
        finish();
        // Zero animations so this screen's exit is not seen.
        overridePendingTransition(0, 0);
    }

    private void startPermissionTwoActivity() {
        Intent intent = new Intent(this, PermTwoActivity.class);
        startActivity(intent);
    }

}
