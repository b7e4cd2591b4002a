/*
 * Tests MessagingRegistrationHelper, which sends the "alerts" Firebase app's token and language to
 * the alerts route of a stub server and stores the outcome in secure messaging preferences. A
 * registration is sent only when no successful one is stored for the current language. A failure
 * leaves the stored state unregistered, so the next attempt retries.
 */
package com.allevan.android.goevent.goframework.firebase.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

public class MessagingRegistrationHelperTest extends AppTest {

    /**
     * Secure messaging preferences holding the registration state, token and language.
     */
    private SharedPreferences prefs;

    /** Runs a registration and waits for its end, and so for the one that the app's start made. */
    private void register() throws Exception {
        // Blocks on the future returned by initMessaging.
        MessagingRegistrationHelper.INSTANCE.initMessaging(context()).get();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.ALERTS.failing = false;
        // Lets the registration started with the app finish before the preferences and the
        // recorded registrations are cleared, so it cannot land in the middle of a test.
        register();
        prefs = new SecureSharedPreferences(GOUtils.getMessagingPrefs(), context());
        prefs.edit().clear().commit();
        StubServer.ALERTS.registrations.clear();
    }

    @Test
    public void tokenIsRegisteredOnceThenAgainAfterALanguageChange() throws Exception {
        // The second call finds the stored state and sends nothing, so exactly one registration
        // with language "en" is recorded.
        register();
        register();
        String token = FirebaseMessaging.getInstance(FirebaseApp.getInstance("alerts")).getToken();
        assertEquals(Arrays.asList(Map.of("token", token, "lang", "en")), StubServer.ALERTS.registrations);
        assertTrue(prefs.getBoolean(GOUtils.getMessagingRegistrationStateKey(), false));
        assertEquals(token, prefs.getString(GOUtils.getMessagingRegistrationIdKey(), null));

        // A stored language that differs from the current one triggers a new registration, which
        // then stores "en" again.
        prefs.edit().putString(GOUtils.getMessagingRegistrationLangKey(), "fr").commit();
        register();
        assertEquals(2, StubServer.ALERTS.registrations.size());
        assertEquals("en", prefs.getString(GOUtils.getMessagingRegistrationLangKey(), null));
    }

    @Test
    public void failedRegistrationStaysUnregisteredUntilTheNextAttempt() throws Exception {
        // With the stub failing, no state or token is stored.
        StubServer.ALERTS.failing = true;
        register();
        assertFalse(prefs.getBoolean(GOUtils.getMessagingRegistrationStateKey(), true));
        assertNull(prefs.getString(GOUtils.getMessagingRegistrationIdKey(), null));

        StubServer.ALERTS.failing = false;
        // The retry succeeds, and only this successful call is recorded.
        register();
        assertEquals(1, StubServer.ALERTS.registrations.size());
        assertTrue(prefs.getBoolean(GOUtils.getMessagingRegistrationStateKey(), false));
    }
}
