/*
 * Checks that the metrics manager holds views, timings and events back until dispatchMetrics, and
 * then checks which hits reach MetricsTracker and in what order.
 */
package com.allevan.android.goevent.goframework.manager;

import static org.junit.Assert.*;

import com.allevan.android.goevent.AppTest;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import metricstracker.MetricsTracker;

public class GOMetricsManagerTest extends AppTest {

    @Test
    public void queuesHitsUntilDispatched() {
        GOMetricsManager metrics = GOMetricsManager.from(context());
        // Counting the hits already recorded keeps the assertions independent of anything tracked
        // earlier.
        int sent = MetricsTracker.DEFAULT.getHits().size();
        // The view path embeds an encoded url whose colon, slashes, question mark and equals sign
        // are percent-encoded, as the expected view below shows.
        metrics.sendView("/external/" + GOMetricsManager.encodeUrlTheMetricsWay("http://a.b/c?d=e"));
        metrics.stopTiming("c", "n", "l");
        metrics.sendEvent("c", "a", "l", 5L);
        assertEquals(sent, MetricsTracker.DEFAULT.getHits().size());

        metrics.dispatchMetrics();
        // Only two hits arrive after two dispatches, the view and then the event, so the timing
        // adds none and the second dispatch sends nothing more.
        metrics.dispatchMetrics();
        List<Map<String, String>> hits = MetricsTracker.DEFAULT.getHits();
        assertEquals(sent + 2, hits.size());
        assertEquals("/external/http%3A%2F%2Fa.b%2Fc%3Fd%3De", hits.get(sent).get("view"));
        assertEquals("5", hits.get(sent + 1).get("value"));
    }
}
