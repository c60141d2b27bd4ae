/*
 * Holds the PlayerPanel so timer clicks reach its label and host activity.
 */
package app.dialog;

public class TimeListener implements TalkTimeDialog.TalkTimeListener {
   public final PlayerPanel dialog;

   public TimeListener(PlayerPanel dialog) {
      this.dialog = dialog;
   }

}
