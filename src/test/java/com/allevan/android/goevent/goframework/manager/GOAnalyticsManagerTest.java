/*
 * Tests GOAnalyticsManager, which fans calls out to three providers in a fixed order: Firebase,
 * Belrafen and Segment. The Firebase and Belrafen stubs record calls as text lines, and Segment
 * uploads to a stub server route. Calls only reach the providers once the main activity has been
 * created, and setActive switches all sending on or off while recording a flag in preferences only
 * when the state changes.
 */
package com.allevan.android.goevent.goframework.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.goframework.metrics.GOMetrics;
import com.allevan.android.goevent.goframework.metrics.provider.MetricsProvider;
import com.allevan.android.goevent.goframework.metrics.provider.MetricsProvider.MetricProviders;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;
import com.belrafen.measurement.service.BelrafenMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

public class GOAnalyticsManagerTest extends AppTest {

    private GOAnalyticsManager analytics;

    @Before
    public void setUp() {
        // The manager is shared app-wide, so state such as the active flag carries over between
        // calls within a test.
        analytics = GOAnalyticsManager.Companion.from(context());
    }

    /**
     * Text log recorded by the Firebase Analytics stub.
     */
    private List<String> firebase() {
        return FirebaseAnalytics.getInstance(context()).log;
    }

    /**
     * Text log recorded by the Belrafen stub returned from start.
     */
    private List<String> belrafen() {
        return BelrafenMeasurement.start((Application) context()).log;
    }

    /** What reached Segment's route of the stub server, once it holds an event with that text. */
    private List<String> segment(String text) throws InterruptedException {
        // Polls up to 200 times, 50 ms apart (about ten seconds), idling the main looper each time
        // so the upload can run. If the text never arrives it still returns the list, and the
        // assertions fail instead.
        for (int i = 0; i < 200 && StubServer.SEGMENT.events.stream().noneMatch(e -> e.contains(text)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return StubServer.SEGMENT.events;
    }

    @Test
    public void callsReachTheThreeProvidersInOrderOnceTheMainScreenIsCreated() throws Exception {
        // These calls come before the main screen exists, and none of them appears in the provider
        // logs checked below.
        analytics.sendMetrics(GOMetrics.Tickets.screenViewTest("early"));
        analytics.identifyUser("early");
        StubServer.start();
        ActivityController<MainMobileActivity> main = Robolectric.buildActivity(MainMobileActivity.class).setup();

        // Reads the private provider list by reflection to check the dispatch order.
        Field field = GOAnalyticsManager.class.getDeclaredField("metricsProviders");
        field.setAccessible(true);
        List<MetricProviders> order = new ArrayList<>();
        for (Object provider : (List<?>) field.get(analytics)) {
            order.add(((MetricsProvider) provider).getProvider());
        }
        assertEquals(Arrays.asList(MetricProviders.FIREBASE, MetricProviders.BELRAFEN, MetricProviders.SEGMENT), order);

        Bundle city = new Bundle();
        city.putString("city", "1");
        // Switched off, nothing reaches the providers.
        analytics.setActive(false);
        analytics.sendMetrics(GOMetrics.Tickets.screenViewTest("off"));
        analytics.sendUserEvent("off", city);
        analytics.setActive(true);
        analytics.sendMetrics(GOMetrics.Tickets.screenViewTest("u"));
        analytics.sendUserEvent("tap", city);
        analytics.setUserProperty(city);
        // The three values are split into chunks of two, giving fav_0=1,2 and fav_1=3, and the
        // count is stored as favs=3.
        analytics.setUserPropertiesFromBigArray(new ArrayList<>(Arrays.asList(1, 2, 3)), 2, "fav_%d", "favs");
        analytics.identifyUser("me");
        // Dispatching shows up as "flush" in the Belrafen log.
        analytics.dispatchMetrics();
        // Stopping the activity adds Belrafen's closing "stop MainMobileActivity" entry.
        main.stop();

        assertEquals(Arrays.asList("screen MainMobileActivity", "event tickets_screen_view_test Bundle[{url=u}]",
                "event tap Bundle[{city=1}]", "property city=1", "property favs=3", "property fav_0=1,2",
                "property fav_1=3", "user me"), firebase());
        assertEquals(Arrays.asList("start MainMobileActivity", "event tickets_screen_view_test Bundle[{url=u}]",
                "event tap Bundle[{city=1}]", "attributes Bundle[{city=1}]",
                "attributes Bundle[{favs=3, fav_0=1,2, fav_1=3}]", "user me", "flush",
                "stop MainMobileActivity"), belrafen());
        // Segment's client outlives a test, so its upload may begin with earlier tests' screens.
        List<String> segment = segment("\"userId\":\"me\"");
        assertFalse(segment.contains("track off"));
        // Compares the last six uploads with anonymous ids stripped; each identify carries every
        // trait set so far, the user id included.
        assertEquals(Arrays.asList("screen MainMobileActivity", "track tickets_screen_view_test", "track tap",
                "identify {\"city\":\"1\"}", "identify {\"city\":\"1\",\"fav_1\":\"3\",\"favs\":\"3\",\"fav_0\":\"1,2\"}",
                "identify {\"city\":\"1\",\"fav_1\":\"3\",\"favs\":\"3\",\"fav_0\":\"1,2\",\"userId\":\"me\"}"),
                segment.subList(segment.size() - 6, segment.size()).stream()
                        .map(event -> event.replaceAll("\"anonymousId\":\"[^\"]*\",", "")).collect(Collectors.toList()));
    }

    @Test
    public void resetProviderResetsOnlyAPresentProvider() {
        // Resetting Segment before the main screen exists has no visible effect.
        analytics.resetProvider(MetricProviders.SEGMENT);
        Robolectric.buildActivity(MainMobileActivity.class).create();
        analytics.resetProvider(MetricProviders.BELRAFEN);
        // After create alone, the Belrafen log holds only the reset, and Firebase has logged
        // nothing.
        assertEquals(Arrays.asList("reset"), belrafen());
        assertTrue(firebase().isEmpty());
    }

    @Test
    public void setActiveFlagsNewBasicMetricsOnlyOnAChange() {
        SharedPreferences prefs = new SecureSharedPreferences("goevent", context());
        // Setting the state it already has writes no flag.
        analytics.setActive(true);
        assertFalse(prefs.contains(GOUtils.getNewBasicMetrics()));
        // Switching off stores the metrics key as false and raises the new basic metrics flag.
        analytics.setActive(false);
        assertFalse(prefs.getBoolean(GOUtils.getMetricsKey(), true));
        assertTrue(prefs.getBoolean(GOUtils.getNewBasicMetrics(), false));
        prefs.edit().remove(GOUtils.getNewBasicMetrics()).commit();
        // A second switch-off is no change, so the removed flag stays absent.
        analytics.setActive(false);
        assertFalse(prefs.contains(GOUtils.getNewBasicMetrics()));
    }
}
