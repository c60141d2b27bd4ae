/*
 * Routes clicks on PlayerPanel's controls by the index the panel passes in bindViews. Index 0
 * opens the voice chooser, 1 opens the sleep-timer chooser, 2 toggles play and pause, and any
 * other index stops speech. Each sub-dialog gets a listener holding the panel, which is how
 * TalkSoundClickListener and TimeClickListener reach back to it. The panel's listener is cast to
 * SuperActivity, so it must be that activity before the play or quit controls are clicked.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.lanvitro.noenemy.bookcontent.TxtChapter;
import com.lanvitro.noenemy.talk.TalkService;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import analytics.Analytics;
import app.ads.NetworkUtils;
import app.holder.BookHolder;

import java.util.Objects;

public final class OperateClickListener implements View.OnClickListener {

   public final int index;
   public final PlayerPanel dialog;

   public OperateClickListener(PlayerPanel dialog, int index) {
      this.index = index;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
       switch (index) {
            case 0: {
                PlayerPanel panel = dialog;
                Context context = panel.getContext();
                SoundDialog soundDialog = new SoundDialog(context, R.style.BDialog);
                SoundDialog.SoundListener soundListener = new TalkModeListener(panel);
                soundDialog.listener = soundListener;
                soundDialog.show();
                break;
            }
            case 1: {
                PlayerPanel panel = dialog;
                Context context = panel.getContext();
                TalkTimeDialog timeDialog = new TalkTimeDialog(context, R.style.BDialog);
                TalkTimeDialog.TalkTimeListener timeListener = new TimeListener(panel);
                timeDialog.listener = timeListener;
                timeDialog.show();
                break;
            }

        case 2: {
           PlayerPanel panel = this.dialog;
           // The event is named from the state before the toggle. When playing is false it reports
           // "pause" and playing becomes true; when true it reports "play" and playing becomes
           // false.
           String action = !panel.playing ? "pause" : "play";
           Analytics.reportEventWithParam("read_radio_click", action, action);
           panel.setPaused(!panel.playing);
           PlayerPanel.PlayerCallback callback = panel.listener;
           // Read after the toggle, so this holds the new state used by the reload check and sent
           // to the service.
           boolean playing = panel.playing;

           SuperActivity activity = (SuperActivity) callback;
           Objects.requireNonNull(activity);
           // chapter failed for lack of network: retry loading instead of resuming speech
           if (!playing && activity.pageLoader != null
                   && activity.pageLoader.getStatusText(activity.pageLoader.getChapterStatus())
                   .contains("网络连接不可用")
                   && activity.pageLoader.getChapterStatus() == TxtChapter.Status.ERROR) {
              // With no network the toggle is undone by setting the panel's state back to true,
              // and a toast is shown instead of reloading.
              if (!NetworkUtils.isNetworkAvailable()) {
                 if (activity.opetateSetting != null) {
                    activity.opetateSetting.playerPanel.setPaused(true);
                 }

                 BookHolder.showToast(R.string.chapter_loading_failed_tips);
                 return;
              }

              // With the network available, the failed chapter is loaded again and no pause
              // request is sent.
              activity.pageLoader.reloadChapter();
           } else {
              TalkService.sendPauseRequest(activity, playing);
           }

           break;
        }

    default:
       // Asks the activity to stop speech and reports an exit event; the panel itself is not
       // dismissed here.
       PlayerPanel.PlayerCallback callback = dialog.listener;
       ((SuperActivity) callback).stopTalk();
       Analytics.reportEventWithParam("read_radio_click", "exit", "exit");
       break;


   }
}
}
