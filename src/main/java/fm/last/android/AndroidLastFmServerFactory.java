package fm.last.android;

import fm.last.api.LastFmServer;
import fm.last.api.LastFmServerImpl;

/**
 * Hands out the LastFmServer of the Java screens. Its API root is the one place the web API root
 * is kept: it defaults to the root Retrofit uses, and a host setting replaces it through
 * setApiRoot before the first call.
 */
public class AndroidLastFmServerFactory {

    /**
     * The web API root LastFmRetrofitProvider uses.
     */
    public static final String DEFAULT_API_ROOT = "https://ws.audioscrobbler.com/2.0/";

    // The key and secret BaseRepository signs with.
    private static final String API_KEY = "YOUR_API_KEY";
    private static final String API_SECRET = "YOUR_API_SECRET";

    private static volatile String apiRoot = DEFAULT_API_ROOT;

    /**
     * @param root the API root, e.g. "http://127.0.0.1:8765/2.0/"; null or blank restores the default
     */
    public static void setApiRoot(String root) {
        apiRoot = root == null || root.trim().isEmpty() ? DEFAULT_API_ROOT : root.trim();
    }

    public static String getApiRoot() {
        return apiRoot;
    }

    /**
     * A server on the API root in force at the time of the call.
     */
    public static LastFmServer getServer() {
        return new LastFmServerImpl(apiRoot, API_KEY, API_SECRET);
    }
}
