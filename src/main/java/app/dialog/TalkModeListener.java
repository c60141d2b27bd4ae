/*
 * Carries the PlayerPanel so voice clicks can relabel it and reach its host activity.
 */
package app.dialog;

public class TalkModeListener implements SoundDialog.SoundListener {

   public final PlayerPanel dialog;

   public TalkModeListener(PlayerPanel dialog) {
        this.dialog = dialog;
   }
}
