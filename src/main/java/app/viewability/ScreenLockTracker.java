package app.viewability;

import android.annotation.SuppressLint;
import android.content.Context;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

import adsession.AdSession;

import java.lang.ref.WeakReference;

/**
 * Monitors the locked state of the screen.
 * @see ScreenStateReceiver
 */
public class ScreenLockTracker {

    // Singleton instance
    @SuppressLint("StaticFieldLeak")
    public static ScreenLockTracker instance = new ScreenLockTracker();

    public WeakReference<Context> contextRef;

    // The lock state
    public boolean screenOff = false, locked = false;

    /**
     * Signals to any active ad sessions the state of the screen lock.
     * @param screenOff		flag if the screen is turned off.
     * @param inKeyguard	flag if the key guard is activated.
     */
    public void notifyLockState(boolean screenOff, boolean inKeyguard) {
        // Ignore if no change
        boolean newState = screenOff || inKeyguard;
        // The device counts as locked when the screen is off or the keyguard is on. Example: the
        // screen turning off while already locked sends nothing.
        boolean oldState = locked || this.screenOff;
        if (newState == oldState) return;

        // Send to all sessions
        for (AdSession adSession : SessionRegistry.instance.getAllSessions()) {
            AdSessionStatePublisher publisher = adSession.publisher;

            if (publisher.b.get() != null) {
            	String status = newState ? "locked" : "unlocked";
				WebScriptBridge.instance.callFunction(publisher.l(), "setDeviceLockState", status);
            }
        }
    }
}
