/*
 * Tests how the web client of an html content page handles the links a user follows. Before each
 * test, html/55555 is opened through the WebContentFragmentTest helper. follow asks the client to
 * handle a url, asserts that it did, and returns the next activity started, or null when none was
 * started. assertMetric dispatches queued metrics and checks the newest hit, and assertView checks
 * a view intent's action and data.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.web.WebContentFragmentTest;
import com.allevan.android.goevent.modules.base.schedule.artist.ArtistsListFragment;
import com.allevan.android.goevent.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import metricstracker.MetricsTracker;

public class GOHtmlContentWebClientTest extends AppTest {

    private WebView web;

    @Before
    public void openPage() {
        web = WebContentFragmentTest.open(context(), "html/55555");
    }

    /** Follows the link in the page and returns the intent it started. */
    private Intent follow(String url) {
        // The assertion means the client takes over every link followed here, including links that
        // start nothing.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void assertMetric(String category, String url) {
        GOMetricsManager.from(context()).dispatchMetrics();
        List<Map<String, String>> hits = MetricsTracker.DEFAULT.getHits();
        // Only the newest hit is checked, so each call must come right after the link it is meant
        // to check.
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals(category + " open " + url, hit.get("category") + " " + hit.get("action") + " " + hit.get("label"));
    }

    private void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void internalLinksOpenThatScreen() {
        Intent intent = follow("internal://artists");
        // An internal link opens the one-fragment activity and passes the fragment class to show
        // as an extra.
        assertEquals(GOOneFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ArtistsListFragment.class, intent.getSerializableExtra("com.allevan.android.goevent.activity.EXTRA_CLASS"));
    }

    @Test
    public void phoneSmsWebAndOtherLinksOpenTheirApp() {
        assertView("tel:0123", follow("tel:0123"));
        assertMetric("external_phone", "tel:0123");
        assertView("sms:0123", follow("sms:0123"));
        assertMetric("external_sms", "sms:0123");
        assertView("https://example.com/a", follow("https://example.com/a"));
        // Web and geo links are only checked for their view intent, not for a metric.
        assertView("geo:0,0?q=gate", follow("geo:0,0?q=gate"));
        // A relative link is taken over but starts no activity.
        assertNull(follow("page.html"));
    }

    @Test
    public void mailLinksGetTheSupportFormAndTheJourneyLog() throws Exception {
        // Selecting city 1 makes the support mail body end with that city's name.
        GOMultiCityUtils.updateAppWithSelectedCity(context(), "1");
        Intent mail = follow("mailto:support@vendor.example");
        assertView("mailto:support@vendor.example", mail);
        assertEquals("Goevent (Android)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith("city: First City"));
        assertMetric("external_email", "mailto:support@vendor.example");

        // Any other mail address gets a plain view intent with no extras, although a metric is
        // still recorded.
        mail = follow("mailto:fan@example.com");
        assertView("mailto:fan@example.com", mail);
        assertNull(mail.getExtras());
        assertMetric("external_email", "mailto:fan@example.com");

        // Once the journey is enabled and events are stored, the privacy address gets a
        // send-multiple intent with the journey log attached as a file holding those events.
        new SecureSharedPreferences(GOUtils.JOURNEY, context()).edit().putBoolean(GOUtils.getJourneyIsEnabledKey(), true)
                .putString(GOUtils.getJourneyEventsKey(), "opened artists").commit();
        mail = follow("mailto:privacy@vendor.example");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"privacy@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Goevent (Android)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri log = mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("opened artists", new String(Files.readAllBytes(new File(log.getPath()).toPath())));
    }

    @Test
    public void linksNoAppTakesShowTheErrorToast() {
        // With checkActivities on, Robolectric refuses intents that no activity resolves, so
        // nothing starts and the client shows its error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(follow("tel:0123"));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts stops the second check from passing on the first toast.
        ShadowToast.reset();
        assertNull(follow("spotify:track:1"));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
