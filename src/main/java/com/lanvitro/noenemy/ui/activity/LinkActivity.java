/*
 * Handles a link opened with a data URI and shows no layout of its own. The path after its leading
 * slash is taken as a channel code and resolved. The result is stored with
 * AppSettings.setSyncStatus unless the stored status is "-1". Past the first launch a confirm
 * dialog may keep the activity open; every other outcome finishes it. When it is the task's root,
 * finishing also starts SplashActivity.
 */
package com.lanvitro.noenemy.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.lanvitro.noenemy.base.BaseActivity;

import app.dialog.CopyConfirmDialog;

import app.ui.listener.DismissListener;

import mvp.BasePresenter;

import app.settings.AppSettings;
import app.settings.Prefs;

import app.ads.ChannelResolver;

public class LinkActivity extends BaseActivity<BasePresenter> {
    public CopyConfirmDialog dialog;

    @Override
    public int getLayoutId() { return 0; }

    @Override
    public BasePresenter createPresenter() { return null; }

    @Override
    public void initView() {}

    @Override
    public void initData() {
        if (getIntent().getData() == null) {
            finish();
        } else {
            handleIntent(getIntent());
        }
    }

    public final void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }
        String path = uri.getPath();
        if ((path == null) || path.isEmpty()) {
            finish();
            return;
        }
        // Drops the leading slash: path "/abc" gives code "abc".
        String channelCode = path.substring(1);
        String channel = ChannelResolver.instance.resolve(channelCode);
        if (channel.isEmpty()) {
            finish();
            return;
        }
        // A stored status of "-1" ends the handling before anything is overwritten.
        if (AppSettings.getSyncStatus().equals("-1")) {
            finish();
            return;
        }
        AppSettings.setSyncStatus(channel);
        Prefs prefs  = Prefs.getInstance();
        // STARTAPPFIRST defaults to true, so the dialog is considered only when the preference is
        // stored as false.
        if (!prefs.preferences.getBoolean("STARTAPPFIRST", true)) {
            dialog = new CopyConfirmDialog(this);
            dialog.setOnDismissListener(new DismissListener(this, 1));
            // If the dialog is shown, the activity stays open and DismissListener takes over;
            // otherwise the activity finishes.
            if (dialog.showIfNeeded()) {
                return;
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Checked after super.finish.
        if (isTaskRoot()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new link reaching the running instance goes through the same checks.
        handleIntent(intent);
    }
}
