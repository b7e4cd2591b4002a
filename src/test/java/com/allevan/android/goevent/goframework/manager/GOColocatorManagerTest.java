/*
 * Tests GOColocatorManager, which starts and stops the CoLocator SDK around a dated period. It
 * builds the endpoint from a configured app key, or from the selected city's key when no own dates
 * are set, and tags the session with the stored user id. Without location permission it waits for
 * the activity to pass on the permission result, then starts together with the beacon SDK.
 */
package com.allevan.android.goevent.goframework.manager;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.allevan.android.goevent.goframework.manager.GOBeaconManagerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;
import com.kontakt.sdk.android.manager.KontaktProximityManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.crowdconnected.androidcolocator.CoLocator;

public class GOColocatorManagerTest extends AppTest {

    @Test
    public void startsWithPlainKeyAndStopsWhenDisabled() throws Exception {
        Context c = context();
        prepare(c, true, true);
        // With a plain app key configured, the endpoint is the key followed by
        // ".colocator.net:443/socket".
        GOSQLiteProvider.getInstance(c).getDatabase().execSQL("UPDATE AppConfiguration SET value = ? WHERE config_key = ?", new Object[]{"plainkey", "crowdconnected_appkey"});
        GOConfigManager.from(c).flush(c);
        // Its period runs from yesterday to today, so it starts with the activity.
        dates(c, 111201, -1, 111301, 0);
        MainMobileActivity a = Robolectric.buildActivity(MainMobileActivity.class).setup().get();
        CoLocator colocator = CoLocator.instance();
        assertEquals("plainkey.colocator.net:443/socket", colocator.getEndpointUrl());
        SecureSharedPreferences prefs = new SecureSharedPreferences("goevent", c);
        assertEquals(prefs.getString(GOUtils.getGcUserIdKey(), null), colocator.getAlias("gc_user_id"));

        // Setting the disable preference makes the next startStopIfNeeded destroy the instance.
        prefs.putBoolean(GOUtils.getColocatorDisable(), true);
        GOColocatorManager.from(c).startStopIfNeeded(a);
        assertNull(CoLocator.instance());
    }

    @Test
    public void multicityKeyStartsOnceTheActivityHandsOnThePermissionResult() throws Exception {
        Context c = context();
        prepare(c, true, false);
        // With this row's date cleared and the beacon period around today, the city's key is used
        // instead of a plain one.
        dates(c, 111201, null, 110201, 0, 110301, 1);
        MainMobileActivity a = Robolectric.buildActivity(MainMobileActivity.class).setup().get();
        var request = shadowOf(a).getLastRequestedPermission();
        // Without fine location, launching requests it, and neither SDK starts.
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertNull(KontaktProximityManager.getConnected());
        assertNull(CoLocator.instance());

        shadowOf((Application) c).grantPermissions(ACCESS_FINE_LOCATION);
        // Passing the granted result to the activity starts both SDKs, with the endpoint built
        // from the city key.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(KontaktProximityManager.getConnected());
        assertEquals("city1.colocator.net:443/socket", CoLocator.instance().getEndpointUrl());

        // With the whole period in the past, the next check stops CoLocator.
        dates(c, 110201, -5, 110301, -3);
        GOColocatorManager.from(c).startStopIfNeeded(a);
        assertNull(CoLocator.instance());
    }
}
