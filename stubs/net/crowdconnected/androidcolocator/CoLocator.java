// Stand-in for the CrowdConnected CoLocator SDK, a location service that no registry serves: it keeps its state.
package net.crowdconnected.androidcolocator;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The location service client: init starts the one instance, destroy ends it, and setAlias
 * records the aliases it would report.
 */
public final class CoLocator {
    private static CoLocator instance;

    private final String endpointUrl;
    private final Map<String, String> aliases = new HashMap<>();

    private CoLocator(String endpointUrl) {
        this.endpointUrl = endpointUrl;
    }

    public static CoLocator init(Application application, String endpointUrl, String appKey) {
        instance = new CoLocator(endpointUrl);
        return instance;
    }

    /** @return the running instance, null before init and after destroy. */
    public static CoLocator instance() {
        return instance;
    }

    public void setAlias(String key, String value) {
        aliases.put(key, value);
    }

    public void destroy() {
        if (instance == this) {
            instance = null;
        }
    }

    public String getEndpointUrl() {
        return endpointUrl;
    }

    public String getAlias(String key) {
        return aliases.get(key);
    }
}
