/*
 * Handles clicks in TalkTimeDialog's sleep-timer choices. Index 0 closes the dialog; 1, 2 and 3
 * set a timer of 60, 30 or 15 minutes; any other index clears the timer. Each choice reports an
 * analytics event, sends the length in milliseconds to TalkService through the hosting
 * SuperActivity and closes the dialog. The activity is found through the dialog's TimeListener and
 * its PlayerPanel, so both must be set.
 */
package app.dialog;

import android.view.View;

import com.lanvitro.noenemy.talk.TalkService;
import com.lanvitro.noenemy.ui.content.SuperActivity;

import analytics.Analytics;

import java.util.Objects;

public final class TimeClickListener implements View.OnClickListener {

   public final int index;
   public final TalkTimeDialog dialog;

   public TimeClickListener(TalkTimeDialog dialog, int index) {
      this.index = index;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
       switch (index) {
            case 0:
                dialog.dismiss();
                break;
            case 1: {
                TalkTimeDialog timeDialog = dialog;
                TimeListener timeListener = (TimeListener) timeDialog.listener;
                Objects.requireNonNull(timeListener);
                Analytics.reportEventWithParam("read_radio_click", "time", "60");
                SuperActivity activity = (SuperActivity) timeListener.dialog.listener;
                Objects.requireNonNull(activity);
                // 3600000 ms = 60 × 60 × 1000, matching the "60" reported just above.
                TalkService.sendTimerRequest(activity, 3600000L);
                timeDialog.dismiss();
                break;
            }
        case 2: {
           TalkTimeDialog timeDialog = this.dialog;
           TimeListener timeListener = (TimeListener) timeDialog.listener;
           Objects.requireNonNull(timeListener);
           Analytics.reportEventWithParam("read_radio_click", "time", "30");
           SuperActivity activity = (SuperActivity) timeListener.dialog.listener;
           Objects.requireNonNull(activity);
           // 1800000 ms = 30 × 60 × 1000, i.e. 30 minutes.
           TalkService.sendTimerRequest(activity, 1800000L);
           timeDialog.dismiss();
           break;
        }
        case 3: {
           TalkTimeDialog timeDialog = this.dialog;
           TimeListener timeListener = (TimeListener) timeDialog.listener;
           Objects.requireNonNull(timeListener);
           Analytics.reportEventWithParam("read_radio_click", "time", "15");
           SuperActivity activity = (SuperActivity) timeListener.dialog.listener;
           Objects.requireNonNull(activity);
           // 900000 ms = 15 × 60 × 1000, i.e. 15 minutes.
           TalkService.sendTimerRequest(activity, 900000L);
           timeDialog.dismiss();
           break;
        }

        default: {
           TalkTimeDialog timeDialog = this.dialog;
           TimeListener timeListener = (TimeListener) timeDialog.listener;
           Objects.requireNonNull(timeListener);
           Analytics.reportEventWithParam("read_radio_click", "time", "none");
           // Only this branch writes the panel's timer label, resetting it to 0:00.
           timeListener.dialog.timerText.setText("0:00");
           SuperActivity activity = (SuperActivity) timeListener.dialog.listener;
           Objects.requireNonNull(activity);
           // -1 is sent in place of a length to mean no timer.
           TalkService.sendTimerRequest(activity, -1L);
           timeDialog.dismiss();
           break;
        }
    }
   }
}
