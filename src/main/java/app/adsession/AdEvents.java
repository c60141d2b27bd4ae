/*
 * Sends the one-time loaded and impression events for a native ad session through the session's
 * state publisher. An AdEvents is obtained with create, which binds at most one instance to a
 * session by storing it in the publisher's c field and refuses finished sessions. sendImpression
 * starts the session if needed and then sends the impression once. sendLoaded and
 * sendLoadedWithData share the loadedSent flag, so only one of them can succeed per session.
 */
package app.adsession;

import androidx.annotation.NonNull;

import com.iab.omid.library.tradplus.publisher.AdSessionStatePublisher;

import media.LoadProperties;

import org.json.JSONObject;

import tracking.JsBridge;

import validation.Checks;

public final class AdEvents {
    public final NativeAdSession adSession;

    public AdEvents(NativeAdSession adSession) {
        this.adSession = adSession;
    }

    /**
     * Throws if the publisher already holds an AdEvents or if the session is finished. A second
     * call for the same session therefore fails, even though the first instance stays usable.
     */
    public static AdEvents create(AdSession adSession) {
        NativeAdSession nativeAdSession = (NativeAdSession) adSession;
        Checks.checkNotNull(adSession, "AdSession is null");
        AdSessionStatePublisher adSessionStatePublisher = nativeAdSession.publisher;
        if (adSessionStatePublisher.c == null) {
            if (nativeAdSession.finished) {
                throw new IllegalStateException("AdSession is finished");
            }
            AdEvents adEvents = new AdEvents(nativeAdSession);
            adSessionStatePublisher.c = adEvents;
            return adEvents;
        }
        throw new IllegalStateException("AdEvents already exists for AdSession");
    }

    public void sendImpression() {
        Checks.verifyForImpression(this.adSession);
        Checks.verifySession(this.adSession);
        // If the session is not running yet, it is started here and any exception from start is
        // swallowed. If the session is still not running afterwards, the method returns without
        // sending anything and without throwing.
        if (!this.adSession.isRunning()) {
            try {
                this.adSession.start();
            } catch (Exception unused) {
            }
        }
        if (this.adSession.isRunning()) {
            NativeAdSession nativeAdSession = this.adSession;
            // impressionSent is set only after the bridge call returns, so a bridge call that
            // throws leaves the impression marked unsent.
            if (!nativeAdSession.impressionSent) {
                AdSessionStatePublisher adSessionStatePublisher = nativeAdSession.publisher;
                JsBridge.INSTANCE.callMethod(adSessionStatePublisher.l(), "publishImpressionEvent", adSessionStatePublisher.a);
                nativeAdSession.impressionSent = true;
                return;
            }
            throw new IllegalStateException("Impression event can only be sent once");
        }
    }

    public void sendLoaded() {
        Checks.verifyForLoaded(this.adSession);
        Checks.verifySession(this.adSession);
        NativeAdSession nativeAdSession = this.adSession;
        if (!nativeAdSession.loadedSent) {
            nativeAdSession.publisher.g(null);
            nativeAdSession.loadedSent = true;
            return;
        }
        throw new IllegalStateException("Loaded event can only be sent once");
    }

    public void sendLoadedWithData(@NonNull LoadProperties property) {
        Checks.verifyForLoaded(this.adSession);
        Checks.verifySession(this.adSession);

        NativeAdSession nativeAdSession = this.adSession;
        // The properties are turned into JSON before the duplicate check, so toJsonObject runs
        // even when the call then throws for a second load.
        JSONObject jsonObject = property.toJsonObject();
        if (!nativeAdSession.loadedSent) {
            nativeAdSession.publisher.g(jsonObject);
            nativeAdSession.loadedSent = true;
            return;
        }
        throw new IllegalStateException("Loaded event can only be sent once");
    }
}
