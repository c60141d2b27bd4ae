/*
 * Handles clicks in SoundDialog. Index 0 closes it, and indices 1 to 3 and any other index each
 * pick a voice. A pick reports an analytics event, writes the voice label on PlayerPanel's
 * voiceView, asks TalkService to switch voice and closes the dialog. The panel is reached through
 * the dialog's TalkModeListener and the activity through the panel's listener, so both must be set
 * or requireNonNull throws.
 */
package app.dialog;

import android.view.View;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.talk.TalkService;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import analytics.Analytics;

import java.util.Objects;

public final class TalkSoundClickListener implements View.OnClickListener {
   
   public final int index;

   public final SoundDialog dialog;

   public TalkSoundClickListener(SoundDialog dialog, int index) {
      this.index = index;
       this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (index) {
            case 0:
                dialog.dismiss();
                break;
          // Index 1 sends voice 2 with "ttsf", 2 sends 1 with "ttstw", 3 sends 0 with "ttso", and
          // any other index sends 3 with "ttst". PlayerPanel turns the same numbers back into
          // labels, e.g. voice 2 shows talkmode1.
          case 1: {
              SoundDialog soundDialog = this.dialog;
              TalkModeListener modeListener = (TalkModeListener) soundDialog.listener;
              Objects.requireNonNull(modeListener);
              Analytics.reportEventWithParam("read_radio_click", "sound", RootApp.getResString(R.string.talkmode1));
              // The label is set here directly, because PlayerPanel reads ReadSettings.voice only
              // when its views are bound.
              modeListener.dialog.voiceView.setText(RootApp.getResString(R.string.talkmode1));
              SuperActivity activity = (SuperActivity) modeListener.dialog.listener;
              Objects.requireNonNull(activity);
              // The activity serves as the context for the service request.
              TalkService.startTalkUpdate(activity, 2, "ttsf");
            soundDialog.dismiss();

            break;
          }
          case 2: {
              SoundDialog soundDialog = this.dialog;
              TalkModeListener modeListener = (TalkModeListener) soundDialog.listener;
              Objects.requireNonNull(modeListener);
              Analytics.reportEventWithParam("read_radio_click", "sound", RootApp.getResString(R.string.talkmode2));
              modeListener.dialog.voiceView.setText(RootApp.getResString(R.string.talkmode2));
              SuperActivity activity = (SuperActivity) modeListener.dialog.listener;
              Objects.requireNonNull(activity);
              TalkService.startTalkUpdate(activity, 1, "ttstw");
            soundDialog.dismiss();

            break;
          }
          case 3: {
              SoundDialog soundDialog = this.dialog;
              TalkModeListener modeListener = (TalkModeListener) soundDialog.listener;
              Objects.requireNonNull(modeListener);
              Analytics.reportEventWithParam("read_radio_click", "sound", RootApp.getResString(R.string.talkmode3));
              modeListener.dialog.voiceView.setText(RootApp.getResString(R.string.talkmode3));
              SuperActivity activity = (SuperActivity) modeListener.dialog.listener;
              Objects.requireNonNull(activity);
              TalkService.startTalkUpdate(activity, 0, "ttso");
            soundDialog.dismiss();

            break;
          }
          // Index 4, the fourth voice button, lands here, as would any other index.
          default: {
              SoundDialog soundDialog = this.dialog;
              TalkModeListener modeListener = (TalkModeListener) soundDialog.listener;
              Objects.requireNonNull(modeListener);
              Analytics.reportEventWithParam("read_radio_click", "sound", RootApp.getResString(R.string.talkmode4));
              modeListener.dialog.voiceView.setText(RootApp.getResString(R.string.talkmode4));
              SuperActivity activity = (SuperActivity) modeListener.dialog.listener;
              Objects.requireNonNull(activity);
              TalkService.startTalkUpdate(activity, 3, "ttst");
              soundDialog.dismiss();
            break;
          }
      }

   }
}
