/*
 * Runnable that drives the text-to-speech service by action code: 1 installs a new TalkState on
 * the service, 0 tears down the current one, and any other code, posted by action 1, announces
 * loading and starts speaking. The state lives in service.talkPlayer, so the other actions act
 * only after action 1 has run; both tolerate a null player.
 */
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
        // Labels match by value, not position, so the default placed before case 0 still catches
        // only codes other than 0 and 1; each branch breaks, so none falls through.
        switch (action) {
            case 1: {
                // 初始化朗读；未就绪且无网络时停止，否则稍后通知加载完成
                TalkState state = new TalkState(service);
                service.talkPlayer = state;
                state.callback = new TalkServiceCallback(service);
                // Setup is abandoned only when the model files are missing and the network is also
                // down; either one alone is enough to continue.
                if (!state.modelFilesReady() && !NetworkUtils.isNetworkAvailable()) {
                    service.ttsSettings.setTtsStopped(true);
                } else {
                    // Speaking starts one second later on the main thread through a new action 2,
                    // which lands in the default branch.
                    ThreadUtils.mainHandler.postDelayed(new TalkAction(service, 2), 1000L);
                }
                break;
            }
            default: {
                service.sendBroadcast(new Intent("action_talk_loaddone"));
                TalkState state = service.talkPlayer;
                if (state != null) {
                    state.speakText();
                }
                break;
            }
            case 0: {
                if (service.talkPlayer != null) {
                    service.ttsSettings.setTtsStopped(true);
                    TalkState state = service.talkPlayer;
                    // isTalking is static, so this clears it for every TalkState.
                    TalkState.isTalking = false;
                    state.settings.setTtsStopped(true);
                    state.synthesizer.stop();
                    state.synthesizer.pause();
                }
                // Cleared even when no player existed, so a repeated stop does nothing further.
                service.talkPlayer = null;
                break;
            }
        }
    }
}
