package com.lanvitro.noenemy.wdnativelib;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native request-signing library, which is not available: it keeps a key and
 * signs a request digest with HMAC-SHA256 over that key, so each request gets its own signature
 * that a server holding the key can check.
 */
public class WDNativeLib {
    private static final String KEY = "xssuper-standin-key";

    public static String key() {
        return KEY;
    }

    public static String sign(String digest) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(digest.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
