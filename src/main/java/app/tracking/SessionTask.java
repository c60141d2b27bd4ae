/*
 * Updates the shared session in SessionTracker for one activity event at a given timestamp. With
 * no session it starts one. A gap beyond the session timeout ends the old session and starts
 * another, while a gap over one second only counts an interruption. The last event time is then
 * set and the session is persisted.
 */
package app.tracking;

import android.content.Context;

public final class SessionTask implements Runnable {
    public final long timestamp;
    public final String activityName;
    public final Context appContext;

    public SessionTask(long timestamp, String activityName, Context appContext) {
        this.timestamp = timestamp;
        this.activityName = activityName;
        this.appContext = appContext;
    }

    @Override
    public final void run() {
        long time = this.timestamp;
        String name = this.activityName;
        Context context = this.appContext;
        Session session = SessionTracker.currentSession;
        // Read before any replacement, so the gap is measured against the previous session's last
        // event.
        Long lastEventTime = session == null ? null : session.lastEventTime;
        if (SessionTracker.currentSession == null) {
            SessionTracker.currentSession = new Session(time, (Long) null, null, 4);
            String appKey = SessionTracker.appKey;
            SessionEvents.logSessionStart(name, null, appKey, context);
        } else if (lastEventTime != null) {
            long elapsed = time - lastEventTime.longValue();
            // a gap longer than the timeout closes the current session and starts a new one
            if (elapsed > SessionTracker.settings.getSessionTimeoutSeconds() * 1000) {
                // Logged before currentSession is replaced, so the end event receives the old
                // session.
                SessionEvents.logSessionEnd(name, SessionTracker.currentSession, SessionTracker.appKey);
                String appKey = SessionTracker.appKey;
                SessionEvents.logSessionStart(name, null, appKey, context);
                SessionTracker.currentSession = new Session(time, (Long) null, null, 4);
            } else if (elapsed > 1000) {
                Session current = SessionTracker.currentSession;
                if (current != null) {
                    current.interruptionCount++;
                }
            }
        }
        Session updated = SessionTracker.currentSession;
        if (updated != null) {
            updated.lastEventTime = Long.valueOf(time);
        }
        Session toPersist = SessionTracker.currentSession;
        if (toPersist != null) {
            toPersist.persist();
        }
    }
}
