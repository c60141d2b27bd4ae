/*
 * Immutable settings for one ad session: partner, web view, context type, optional content URL and
 * custom data, and the verification scripts. The scripts are kept both as a list and as a map
 * keyed by freshly generated ids.
 */
package app.adsession;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.iab.omid.library.tradplus.adsession.AdSessionContextType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import session.Partner;

public final class AdSessionConfig {
    public final AdSessionContextType contextType;
    @Nullable
    public final String contentUrl;
    @Nullable
    public final String customData;
    public final String customReferenceData;
    public final Partner partner;
    public final List<VerificationScriptResource> verificationScripts = new ArrayList<>();
    public final Map<String, VerificationScriptResource> verificationResourcesById = new HashMap<>();
    public final WebView webView;

    public AdSessionConfig(Partner partner, WebView webView, String customReferenceData, List<VerificationScriptResource> verificationScripts, @Nullable String contentUrl, @Nullable String customData, AdSessionContextType contextType) {
        this.partner = partner;
        this.webView = webView;
        this.customReferenceData = customReferenceData;
        this.contextType = contextType;
        // A null list leaves both collections empty. Each script gets its own random UUID key, so
        // the same resource listed twice yields two map entries, and the keys differ between
        // configs built from the same list.
        if (verificationScripts != null) {
            this.verificationScripts.addAll(verificationScripts);
            for (VerificationScriptResource verificationScriptResource : verificationScripts) {
                this.verificationResourcesById.put(UUID.randomUUID().toString(), verificationScriptResource);
            }
        }
        this.contentUrl = contentUrl;
        this.customData = customData;
    }
}
