package talk;

import android.content.Intent;

import com.lanvitro.noenemy.talk.TalkService;
import com.lanvitro.noenemy.talk.TalkServiceCallback;
import com.lanvitro.noenemy.talk.TalkState;

import app.ads.NetworkUtils;
import app.ads.ThreadUtils;

public final class TalkAction implements Runnable {
    public final int action;
    public final TalkService service;

    public TalkAction(TalkService service, int action) {
        this.action = action;
        this.service = service;
    }

    @Override
    public final void run() {
        // Action 1 sets up a session, 0 tears it down, and any other value reports loading done.
        switch (action) {
            case 1: {
                // 初始化朗读；未就绪且无网络时停止，否则稍后通知加载完成
                TalkState state = new TalkState(service);
                service.talkState = state;
                state.callback = new TalkServiceCallback(service);
                if (!state.isReady() && !NetworkUtils.isConnected()) {
                    service.notifier.setStopped(true);
                } else {
                    // Action 2 hits the default branch one second later on the main thread.
                    ThreadUtils.mainHandler.postDelayed(new TalkAction(service, 2), 1000L);
                }
                break;
            }
            default: {
                service.sendBroadcast(new Intent("action_talk_loaddone"));
                TalkState state = service.talkState;
                if (state != null) {
                    state.onLoaded();
                }
                break;
            }
            case 0: {
                // Releases and stops only when a session exists. talkState is cleared either way.
                if (service.talkState != null) {
                    service.notifier.setReleased(true);
                    TalkState state = service.talkState;
                    // running is static, so this clears it for every TalkState.
                    TalkState.running = false;
                    state.notifier.setStopped(true);
                    state.player.stop();
                    state.player.pause();
                }
                service.talkState = null;
                break;
            }
        }
    }
}
