package app.viewability;

import android.annotation.SuppressLint;
import android.view.View;

import com.iab.omid.library.mmadbridge.publisher.AdSessionStatePublisher;

import adsession.AdSession;

/**
 * Sends life-cycle states to ad session publishers.
 */
public class AppStateNotifier extends ActivityStateTracker {

    @SuppressLint("StaticFieldLeak")
    public static AppStateNotifier instance = new AppStateNotifier();

    /**
     * Sends a life-cycle event to all sessions indicating whether the app is in the foreground or the background.
     */
    @Override
    public void onForegroundChanged(boolean isForeground) {
        // Goes over all sessions, not only active ones. A session is skipped when its publisher's
        // b.get() returns null.
        for (AdSession session : SessionRegistry.instance.getAllSessions()) {
            AdSessionStatePublisher publisher = session.publisher;
            if ((publisher.b.get() != null)) {
                String status = isForeground ? "foregrounded" : "backgrounded";
                WebScriptBridge.instance.callFunction(publisher.l(), "setState", status, publisher.a);
            }
        }
    }

    @Override
    public boolean hasFocusedWindow() {
        for (AdSession session : SessionRegistry.instance.getActiveSessions()) {
            View rootView = session.getView();
            if (rootView != null && rootView.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }
}
