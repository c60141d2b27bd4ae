/*
 * Immutable holder that pairs a vendor key and verification parameters with the script URL;
 * AdSessionConfig stores these for each session.
 */
package app.adsession;

import java.net.URL;

public final class VerificationScriptResource {
    public final URL resourceUrl;
    public final String vendorKey;
    public final String verificationParameters;

    public VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }
}
