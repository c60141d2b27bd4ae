package com.lanvitro.noenemy.talk;

import android.content.Intent;

import androidx.constraintlayout.helper.widget.a_2;

import common.BookHolder;

import app.ads.ThreadUtils;

/**
 * TalkState casts its callback straight to this class to reach the service, the end notice and the
 * failure display.
 */
public class TalkServiceCallback implements TalkState.TalkCallback {

    public TalkServiceCallback(TalkService service) {
        this.service = service;
    }

    public final TalkService service;

    public void notifyTalkEnd() {
        // Posted to the main handler with zero delay, so the end runs on the main thread after the
        // current callback returns.
        a_2 dispatchRunnable = new a_2(this, 20);
        ThreadUtils.mainHandler.postDelayed(dispatchRunnable, 0L);
    }

    public void showFailure(String title, String message) {
        TalkService service = this.service;
        service.sendBroadcast(new Intent("action_talk_fail").putExtra("extra_talk_error", message));
        BookHolder.showToast(message);
    }

}
