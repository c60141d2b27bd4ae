package app.viewability;

import adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Records the active OMID ad sessions.
 */
public class SessionRegistry {

    // Singleton instance
    public static SessionRegistry instance = new SessionRegistry();

    // Sessions
    public final ArrayList<AdSession> allSessions = new ArrayList<>();
    /**
     * Kept apart from allSessions: state broadcasts go to all sessions, while visible times and
     * focus checks use only these.
     */
    public final ArrayList<AdSession> activeSessions = new ArrayList<>();

    /**
     * Returns an immutable collection of sessions that are currently recording data.
     * @return collection of active sessions.
     */
    public Collection<AdSession> getActiveSessions() {
        // The wrapper is a read-only view, not a copy, so later changes to the list show through
        // it.
        return Collections.unmodifiableCollection(activeSessions);
    }

    /**
     * Returns an immutable collection of all the recording sessions.
     * @return collection of all sessions.
     */
    public Collection<AdSession> getAllSessions() {
        return Collections.unmodifiableCollection(allSessions);
    }

    /**
     * Determines if the registry contains any active sessions.
     * @return	true if there is one or more active sessions.
     */
    public boolean hasActiveSessions() {
        return activeSessions.size() > 0;
    }
}
