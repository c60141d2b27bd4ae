/*
 * Turns speech-session events into broadcasts sent through the service that is passed in. The end
 * signal is posted to the main thread. A failure sends its message as an extra and also shows it
 * as a toast; the title argument goes unused.
 */
package com.lanvitro.noenemy.talk;

import android.content.Intent;

import app.holder.BookHolder;

import app.ads.ThreadUtils;

public class TalkServiceCallback implements TalkState.TalkCallback {

    public TalkServiceCallback(TalkService service) {
        this.service = service;
    }

    public final TalkService service;

    public void notifyTalkEnd() {
        ThreadUtils.mainHandler.postDelayed(() -> service.sendBroadcast(new Intent("action_talk_over")), 0L);
    }

    public void showFailure(String title, String message) {
        TalkService service = this.service;
        service.sendBroadcast(new Intent("action_talk_fail").putExtra("extra_talk_error", message));
        BookHolder.showToast(message);
    }

}
