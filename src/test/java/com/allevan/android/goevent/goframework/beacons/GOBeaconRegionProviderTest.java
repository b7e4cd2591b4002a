/*
 * Tests that GOBeaconRegionProvider parses a JSON array of beacon regions and keeps only active,
 * complete regions with valid triggers. It also checks lookup by an attached SDK region object and
 * that null or malformed JSON gives an empty list rather than an exception.
 */
package com.allevan.android.goevent.goframework.beacons;

import static org.junit.Assert.*;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.goframework.beacons.model.GOBeaconRegion;

import org.junit.Test;

public class GOBeaconRegionProviderTest extends AppTest {
    /**
     * A complete onEnter trigger with id, title and message, reused in several regions.
     */
    private static final String T = "{\"id\":1,\"mode\":\"onEnter\",\"title\":\"A\",\"message\":\"B\"}";

    @Test
    public void keepsValidRegionsAndTriggersOnly() {
        String u = "\"uuid\":\"f7826da6-4fa2-4e98-8024-bc5b71e0893e\",\"is_active\":true,";
        // Only the first region survives: the second lacks a major, the third is inactive, and the
        // fourth's only trigger lacks an id. Inside the first region, the onLeave and onExit
        // triggers are dropped, so one trigger remains.
        GOBeaconRegionProvider<String> provider = new GOBeaconRegionProvider<>(context(), "["
                + "{" + u + "\"major\":1,\"minor\":2,\"triggers\":[" + T + ",{\"id\":2,\"mode\":\"onLeave\",\"title\":\"A\",\"message\":\"B\"},{\"id\":3,\"mode\":\"onExit\"}]},"
                + "{" + u + "\"minor\":2,\"triggers\":[" + T + "]},"
                + "{" + u.replace("true", "false") + "\"major\":1,\"minor\":3,\"triggers\":[" + T + "]},"
                + "{" + u + "\"major\":1,\"minor\":4,\"triggers\":[{\"mode\":\"onEnter\",\"title\":\"A\",\"message\":\"B\"}]}]");
        assertEquals(1, provider.getGoBeaconRegion().size());
        GOBeaconRegion<String> region = provider.getGoBeaconRegion().get(0);
        assertEquals(2, region.getMinor());
        assertEquals(1, region.getTriggers().size());
        assertEquals(1, region.getTriggers().get(0).getId());

        // Attaching an SDK region object lets the provider find that exact region instance again
        // from it.
        region.attachManufacturerBeaconRegion("sdk");
        assertSame(region, provider.findGoBeaconRegion("sdk"));
        assertNull(provider.findGoBeaconRegion("other"));

        // Null input and truncated JSON both give an empty region list.
        assertTrue(new GOBeaconRegionProvider<>(context(), null).getGoBeaconRegion().isEmpty());
        assertTrue(new GOBeaconRegionProvider<>(context(), "[{").getGoBeaconRegion().isEmpty());
    }
}
