/*
 * Checks what the application sets up at start for crash reporting and for Facebook event logging,
 * as read from static fields of Fabric, Crashlytics and FacebookSdk.
 */
package com.allevan.android.goevent.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;

import org.junit.Test;

import java.util.Map;

import io.fabric.sdk.android.Fabric;

public class GoeventApplicationSdkTest extends AppTest {

    @Test
    public void startTurnsOnCrashReportingWithTheUserAndVersionKeys() {
        assertTrue(Fabric.kits.get(0) instanceof Crashlytics);
        // The reported user is the id stored under the user id key in the "goevent" secure
        // preferences, and both sides are null if none is stored.
        assertEquals(new SecureSharedPreferences("goevent", context()).getString(GOUtils.getGcUserIdKey(), null),
                Crashlytics.userIdentifier);
        // Map equality means the app reports exactly these seven keys and values, nothing more.
        assertEquals(Map.of("Project Name", "Goevent", "Application Version", "6.53.0", "Goevent Version",
                "6.53.0", "Schedule Version", "64", "Image Version", "64", "Map Version", "64", "Language", "en"), Crashlytics.strings);
    }

    @Test
    public void facebookTracksFromStartUntilTerminate() {
        assertTrue(FacebookSdk.initialized && FacebookSdk.autoLogAppEventsEnabled);
        ((GoeventApplication) context()).onTerminate();
        // onTerminate turns automatic app event logging back off.
        assertFalse(FacebookSdk.autoLogAppEventsEnabled);
    }
}
