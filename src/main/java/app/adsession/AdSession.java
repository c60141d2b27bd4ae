/*
 * Abstract ad session API. Its create factory returns a NativeAdSession, but only once activation
 * reports active; otherwise it throws IllegalStateException. Subclasses supply start, finish, the
 * ad view and friendly obstructions.
 */
package app.adsession;

import activation.Activation;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.tradplus.adsession.FriendlyObstructionPurpose;

import session.SessionContext;

public abstract class AdSession {

    public abstract void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, @Nullable String reason);

    public abstract void finish();

    public abstract void setAdView(View adView);

    public abstract void start();

    public static AdSession create(SessionContext context, AdSessionConfig config) {
        if (Activation.INSTANCE.isActive()) {
            return new NativeAdSession(context, config);
        }
        throw new IllegalStateException("Method called before OM SDK activation");
    }
}
