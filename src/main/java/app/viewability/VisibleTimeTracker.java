/*
 * Stores the time of each change from hidden to visible. When notifying is set, it hands a copy of
 * that time to every active session's publisher.
 */
package app.viewability;

import adsession.AdSession;

import util.AdCacheManager;

import java.util.Date;

/**
 * Records when the application last became visible and passes that time to the active ad sessions.
 */
public class VisibleTimeTracker implements ActivityStateTracker.VisibilityListener {

    // Singleton instance
    public static VisibleTimeTracker instance = new VisibleTimeTracker(new ActivityStateTracker());

    public Date lastVisibleTime;
    public boolean notifying;
    public boolean visible;
    public AdCacheManager delay = new AdCacheManager(4);
    public ActivityStateTracker tracker;

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (!visible && isVisible) {
            Date newVisibleTime;
            // Both branches create the current time, so delay.mode does not affect the result.
            switch (delay.mode) {
                case 4:
                    newVisibleTime = new Date();
                    break;
                default:
                    newVisibleTime = new Date();
                    break;
            }

            // Only set/notify if this time is later than the recorded one
            if (null == lastVisibleTime || newVisibleTime.after(lastVisibleTime)) {
                lastVisibleTime = newVisibleTime;
                if (notifying) {
                    for (AdSession adSession : SessionRegistry.instance.getActiveSessions()) {
                        // Each publisher gets its own clone, so none can alter the stored
                        // lastVisibleTime.
                        adSession.publisher.f(null == lastVisibleTime ? null : (Date) lastVisibleTime.clone());
                    }
                }
            }
        }
        // Updated on every call, including hidden reports, so the next visible report counts as a
        // transition. Repeated visible reports do not restamp the time.
        visible = isVisible;
    }

    // Constructor
    public VisibleTimeTracker(ActivityStateTracker tracker) {
        this.tracker = tracker;
    }
}
