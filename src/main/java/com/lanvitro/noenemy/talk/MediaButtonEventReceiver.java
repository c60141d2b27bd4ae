/*
 * Turns media-button broadcasts into MediaKeyEvent posts on the default EventBus, sending only
 * key-down presses. It aborts ordered broadcasts it handled, so later receivers do not also see
 * them.
 */
package com.lanvitro.noenemy.talk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import talk.MediaKeyEvent;

import org.greenrobot.eventbus.EventBus;

public final class MediaButtonEventReceiver extends BroadcastReceiver {
    /**
     * Returns false only for a media-button intent that has no KeyEvent extra. Every other intent,
     * including ones with other actions, yields true.
     */
    public static final boolean handleMediaButton(Context context, Intent intent, String invoke) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent == null) {
                return false;
            }
            int keyCode = keyEvent.getKeyCode();
            // Key-up is dropped, so each press posts one event.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                EventBus.getDefault().post(new MediaKeyEvent(keyCode));
            }
        }
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null && MediaButtonEventReceiver.handleMediaButton(context, intent, "onReceive") && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
