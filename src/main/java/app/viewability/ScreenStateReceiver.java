/*
 * Passes the tracker's current locked flag unchanged with each screen event, so only the
 * screen-off part of its state moves.
 */
package app.viewability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Receives screen on/off broadcasts and forwards them to the lock tracker
public class ScreenStateReceiver extends BroadcastReceiver {

	public final ScreenLockTracker lockTracker;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			// notifyLockState runs before screenOff is updated because it compares the new values
			// against the stored ones.
			lockTracker.notifyLockState(true, lockTracker.locked);
			lockTracker.screenOff = true;
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			lockTracker.notifyLockState(false, lockTracker.locked);
			lockTracker.screenOff = false;
		}
	}

	// Constructor
	public ScreenStateReceiver(ScreenLockTracker tracker) {
		this.lockTracker = tracker;
	}
}
