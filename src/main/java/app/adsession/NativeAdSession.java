/*
 * Implements the ad session lifecycle. Construction picks a publisher by context type, registers
 * the session and sends init over the JS bridge. start moves the session into the registry's
 * active set and, for the first active session, starts the shared app-state, tree-walking and
 * volume trackers. finish tears the session down and stops those trackers when the last active
 * session ends. The started and finished flags gate start, finish, setAdView and obstruction
 * adding; once finished, publisher is null. SessionRegistry holds the state shared across
 * sessions.
 */
package app.adsession;

import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.tradplus.adsession.AdSessionContextType;
import com.iab.omid.library.tradplus.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.tradplus.publisher.AdSessionStatePublisher;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import observer.SettingsObserver;

import publisher.HtmlSessionPublisher;
import publisher.NativeSessionPublisher;

import session.SessionContext;

import tracking.AppStateObserver;
import tracking.AppStateTracker;
import tracking.DateTracker;
import tracking.DeviceState;
import tracking.JsBridge;
import tracking.ObstructionEntry;
import tracking.ObstructionRegistry;
import tracking.SessionRegistry;

import validation.Checks;

import walker.ClearTask;
import walker.TreeWalker;

import weak.ViewReference;

public class NativeAdSession extends AdSession {
    public final SessionContext context;
    public final AdSessionConfig config;
    public ViewReference adViewRef;
    /**
     * Set once by finish and never cleared. start, finish, setAdView and addFriendlyObstruction
     * all return early when it is true.
     */
    public boolean finished;
    public final ObstructionRegistry friendlyObstructions = new ObstructionRegistry();
    /**
     * Both flags are set by AdEvents, so that each event goes out at most once per session.
     */
    public boolean impressionSent;
    public boolean loadedSent;
    public NativeAdSession(SessionContext context, AdSessionConfig config) {
        String sessionId = UUID.randomUUID().toString();
        this.started = false;
        this.finished = false;
        this.context = context;
        this.config = config;
        this.sessionId = sessionId;
        this.adViewRef = new ViewReference(null);
        AdSessionContextType adSessionContextType = config.contextType;
        // HTML and JAVASCRIPT contexts get a web-view publisher. Any other type gets a native
        // publisher, fed with a read-only view of the config's verification scripts and the custom
        // reference data.
        this.publisher = (adSessionContextType == AdSessionContextType.HTML || adSessionContextType == AdSessionContextType.JAVASCRIPT) ? new HtmlSessionPublisher(sessionId, config.webView) : new NativeSessionPublisher(sessionId, Collections.unmodifiableMap(config.verificationResourcesById), config.customReferenceData);
        this.publisher.m();
        // The session joins the registry's full session list here, but joins the active set only
        // in start.
        SessionRegistry.INSTANCE.sessions.add(this);
        AdSessionStatePublisher statePublisher = this.publisher;
        JsBridge.INSTANCE.callMethod(statePublisher.l(), "init", context.toJsonObject(), statePublisher.a);
    }

    public AdSessionStatePublisher publisher;
    public final String sessionId;
    public boolean started;

    @Override
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, @Nullable String obstructionReason) {
        if (!this.finished) {
            ObstructionRegistry friendlyObstructions = this.friendlyObstructions;

            // Scans for an entry whose weak reference still points at this view. iter is set to
            // null only when the scan ends without a match, and that is the signal to add a new
            // entry, so a view is registered at most once.
            Iterator<ObstructionEntry> iter = friendlyObstructions.entries.iterator();
            while (true) {
                if (iter.hasNext()) {
                    ObstructionEntry e = iter.next();
                    if (e.viewRef.get() == view) {
                        break;
                    }
                } else {
                    iter = null;
                    break;
                }
            }
            if (iter == null) {
                friendlyObstructions.entries.add(new ObstructionEntry(view, purpose, null));
            }
        }
    }

    @Override
    public void finish() {
        if (this.finished) {
            return;
        }
        this.adViewRef.clear();
        if (!this.finished) {
            this.friendlyObstructions.entries.clear();
        }
        this.finished = true;
        AdSessionStatePublisher statePublisher = this.publisher;
        JsBridge.INSTANCE.callMethod(statePublisher.l(), "finishSession", statePublisher.a);
        SessionRegistry sharedInstance = SessionRegistry.INSTANCE;
        // Checking for active sessions before and after removal makes the teardown below run only
        // when this removal emptied the active set. A session that never started does not change
        // the active set, so finishing it stops nothing.
        boolean activeCountBefore = sharedInstance.hasActiveSessions();
        sharedInstance.sessions.remove(this);
        sharedInstance.activeSessions.remove(this);
        // The last active session ended: stop the shared trackers.
        if (activeCountBefore && !sharedInstance.hasActiveSessions()) {
            DeviceState sessionManager = DeviceState.getInstance();
            TreeWalker displayModule = TreeWalker.INSTANCE;
            Handler handler = TreeWalker.timerHandler;
            // Removing the runnable before dropping the handler keeps a queued timer tick from
            // running after teardown.
            if (handler != null) {
                handler.removeCallbacks(TreeWalker.timerRunnable);
                TreeWalker.timerHandler = null;
            }
            displayModule.items.clear();
            // The walker's item list is cleared right away. A ClearTask is also posted to the main
            // handler, so its share of the cleanup runs on that handler's thread.
            TreeWalker.mainHandler.post(new ClearTask(displayModule));
            AppStateObserver appStateManager = AppStateTracker.INSTANCE;
            appStateManager.observing = false;
            appStateManager.listener = null;
            SettingsObserver volumeObserver = sessionManager.settingsObserver;
            volumeObserver.context.getContentResolver().unregisterContentObserver(volumeObserver);
        }
        // The publisher is released last, after the finishSession call above has used it; from
        // here on publisher is null.
        this.publisher.j();
        this.publisher = null;
    }

    @Override
    public void setAdView(View adView) {
        if (this.finished) {
            return;
        }
        Checks.checkNotNull(adView, "AdView is null");
        // Setting the same view again does nothing, so the publisher call and the sweep below run
        // only when the view actually changes.
        if (getAdView() == adView) {
            return;
        }
        this.adViewRef = new ViewReference(adView);
        this.publisher.a();
        // Any other active session that held this view has its reference cleared. After this call,
        // no other active session holds this view.
        Collection<NativeAdSession> sessions = SessionRegistry.INSTANCE.getActiveSessions();
        if (sessions != null && !sessions.isEmpty()) {
            for (NativeAdSession session : sessions) {
                if (session != this && session.getAdView() == adView) {
                    session.adViewRef.clear();
                }
            }
        }
    }

    @Override
    public void start() {
        // Start runs once, and not at all once the session is finished (its publisher is gone).
        if (this.started || this.finished) {
            return;
        }
        this.started = true;
        SessionRegistry sharedInstance = SessionRegistry.INSTANCE;
        boolean activeCountBefore = sharedInstance.hasActiveSessions();
        sharedInstance.activeSessions.add(this);
        // The first active session: start the shared trackers.
        if (!activeCountBefore) {
            DeviceState sessionManager = DeviceState.getInstance();
            AppStateObserver appStateManager = AppStateTracker.INSTANCE;
            appStateManager.listener = sessionManager;
            appStateManager.observing = true;
            // The app state is read, stored and reported at once, so the new listener sees the
            // current state without waiting for a change.
            appStateManager.onStateChanged(appStateManager.state = appStateManager.readState());
            TreeWalker.INSTANCE.start();
            SettingsObserver volumeObserver = sessionManager.settingsObserver;
            // The current volume is read and published before the observer is registered, so
            // listeners have a value even if the setting never changes. Descendant URIs of
            // Settings.System are observed too.
            volumeObserver.lastValue = volumeObserver.readValue();
            volumeObserver.publishValue();
            volumeObserver.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        }
        float volume = DeviceState.getInstance().volume;
        AdSessionStatePublisher statePublisher = this.publisher;
        statePublisher.b(volume);
        // The publisher receives a copy of the last tracked date, or null when no date has been
        // tracked.
        this.publisher.f(DateTracker.INSTANCE.lastDate != null ? (Date) DateTracker.INSTANCE.lastDate.clone() : null);
        this.publisher.h(this, this.config);
    }

    public View getAdView() {
        return (View) this.adViewRef.get();
    }

    /**
     * True only between start and finish: a session that was created but never started, or that is
     * already finished, is not running.
     */
    public boolean isRunning() {
        return this.started && !this.finished;
    }
}
