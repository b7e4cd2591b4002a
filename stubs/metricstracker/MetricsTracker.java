// Stand-in for the hosted metrics service's tracker, which no registry serves: it records the hits it is handed.
package metricstracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Receives the hits GOMetricsManager dispatches; each hit is a map of its fields.
 */
public final class MetricsTracker {
    public static final MetricsTracker DEFAULT = new MetricsTracker();

    private final List<Map<String, String>> hits = new ArrayList<>();

    private MetricsTracker() {
    }

    public synchronized void send(Collection<Map<String, String>> batch) {
        hits.addAll(batch);
    }

    /** @return every hit sent so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }
}
