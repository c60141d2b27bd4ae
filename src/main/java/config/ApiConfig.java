package config;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import app.ads.NetworkUtils;
import app.settings.LocaleUtils;

/**
 * Request settings shared by every service.
 */
public class ApiConfig {
    /**
     * System property naming the server that stands in for the app's hosts, for example
     * "http://127.0.0.1:8080". When it is set, every request goes there instead.
     */
    public static final String SERVER_PROPERTY = "xssuper.server";

    /**
     * Query parameters common to the catalogue requests, read at the time of each request: the
     * script the reader chose and this install's id.
     */
    public static final Map<String, String> requestParam = new AbstractMap<String, String>() {
        @Override
        public Set<Entry<String, String>> entrySet() {
            return Map.of("lang", LocaleUtils.language, "uid", NetworkUtils.getDeviceId()).entrySet();
        }
    };

    /**
     * The given address, or the stand-in server's when the setting names one.
     */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int host = url.indexOf("://");
        int path = host < 0 ? -1 : url.indexOf('/', host + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }
}
