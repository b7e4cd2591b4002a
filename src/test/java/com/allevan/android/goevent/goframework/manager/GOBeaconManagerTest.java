/*
 * Tests GOBeaconManager, which connects the Kontakt proximity SDK only while today falls within a
 * period set by two dated text rows. It turns SDK enter and exit events for known regions into
 * notifications, beacon metrics and Firebase events. When Bluetooth is off near the period, it
 * asks once to enable it and connects only after the result is OK. The static helpers are shared
 * with the Colocator tests.
 */
package com.allevan.android.goevent.goframework.manager;

import static android.Manifest.permission.*;
import static com.kontakt.sdk.android.ble.discovery.EventType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.*;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kontakt.sdk.android.ble.device.BeaconRegion;
import com.kontakt.sdk.android.ble.discovery.EventType;
import com.kontakt.sdk.android.ble.discovery.ibeacon.IBeaconDeviceEvent;
import com.kontakt.sdk.android.manager.KontaktProximityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.*;

import metricstracker.MetricsTracker;
import net.crowdconnected.androidcolocator.CoLocator;

public class GOBeaconManagerTest extends AppTest {

    /**
     * Clears singletons that outlive a test: it delivers an empty permission result, disconnects
     * any Kontakt manager and destroys any CoLocator. It then grants Bluetooth permissions and, if
     * asked, fine location, declares BLE support, sets the adapter state and selects city 1.
     */
    public static void prepare(Context c, boolean bluetoothOn, boolean location) throws Exception {
        PermissionHelper.onRequestPermissionsResult(8001, new String[0], new int[0]);
        if (KontaktProximityManager.getConnected() != null) KontaktProximityManager.getConnected().disconnect();
        if (CoLocator.instance() != null) CoLocator.instance().destroy();
        shadowOf((Application) c).grantPermissions(BLUETOOTH, BLUETOOTH_ADMIN);
        if (location) shadowOf((Application) c).grantPermissions(ACCESS_FINE_LOCATION);
        shadowOf(c.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        GOMultiCityUtils.updateAppWithSelectedCity(c, "1");
    }

    /** Text ids and their dates as days from today (null: none). */
    public static void dates(Context c, Object... idAndDays) {
        for (int i = 0; i < idAndDays.length; i += 2) {
            Integer days = (Integer) idAndDays[i + 1];
            // Adds days times 86,400,000 ms to now as a long, so large offsets cannot overflow;
            // for example -1 gives yesterday's date as yyyy-MM-dd. A null day count gives an empty
            // text.
            String text = days == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + days * 86400000L));
            GOSQLiteProvider.getInstance(c).getDatabase().execSQL("UPDATE Texts SET text = ? WHERE id = ?", new Object[]{text, idAndDays[i]});
        }
        // Flushes the text manager so the new dates are seen.
        GOTextManager.from(c).flush(c);
    }

    private static IBeaconDeviceEvent event(EventType type, int minor) {
        // Builds an iBeacon event with the fixed UUID, major 1 and the given minor.
        return new IBeaconDeviceEvent(type, new BeaconRegion.Builder().setProximity(UUID.fromString("f7826da6-4fa2-4e98-8024-bc5b71e0893e")).setMajor(1).setMinor(minor).build());
    }

    @Test
    public void monitorsDuringPeriodAndFiresTriggersOfKnownRegions() throws Exception {
        Context c = context();
        prepare(c, true, true);
        // Puts today between the two dates, so monitoring starts with the main activity.
        dates(c, 110201, -1, 110301, 1);
        Robolectric.buildActivity(MainMobileActivity.class).setup();
        KontaktProximityManager sdk = KontaktProximityManager.getConnected();
        // Counts hits sent so far, so only the hits added by this test are checked.
        int sent = MetricsTracker.DEFAULT.getHits().size();
        sdk.deliverEvent(event(SPACE_ENTERED, 1));
        sdk.deliverEvent(event(SPACE_ABANDONED, 1));
        // An event for minor 2 matches no configured region and adds nothing below.
        sdk.deliverEvent(event(SPACE_ENTERED, 2));

        // Only minor 1's enter and leave produce notifications.
        assertEquals(List.of("Welcome to the main stage.", "See you soon at the main stage."), shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().stream().map(n -> n.extras.getString(Notification.EXTRA_TEXT)).toList());
        GOMetricsManager.from(c).dispatchMetrics();
        List<Map<String, String>> hits = MetricsTracker.DEFAULT.getHits();
        assertEquals(List.of("region_enter", "trigger", "region_timing", "region_leave", "trigger"), hits.subList(sent, hits.size()).stream()
                .filter(h -> "feature_beacon".equals(h.get("category"))).map(h -> h.get("action")).toList());
        assertTrue(hits.get(hits.size() - 1).get("label").endsWith("_1_1_2"));
        assertEquals(List.of("beacon_region_enter", "beacon_trigger", "beacon_region_exit", "beacon_trigger"), FirebaseAnalytics.getInstance(c).log.stream()
                .filter(l -> l.startsWith("event beacon")).map(l -> l.split(" ")[1]).toList());

        // Within the period, stopScan keeps the SDK connected; once both dates lie ahead, it
        // disconnects.
        sdk.stopScan();
        assertTrue(sdk.isConnected());
        dates(c, 110201, 2, 110301, 4);
        sdk.stopScan();
        assertFalse(sdk.isConnected());
    }

    @Test
    public void promptsOnceForBluetoothNearThePeriod() throws Exception {
        Context c = context();
        prepare(c, false, true);
        // With the period four to five days away, launching shows no prompt.
        dates(c, 110201, 4, 110301, 5);
        MainMobileActivity a = Robolectric.buildActivity(MainMobileActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        dates(c, 110201, 0, 110301, 1);
        GOBeaconManager.from(c).checkPermissionToStartMonitoring(a);
        // Accepting the prompt starts the system request to enable Bluetooth.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent enable = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // A second check shows no new dialog and still does not connect.
        GOBeaconManager.from(c).checkPermissionToStartMonitoring(a);
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertNull(KontaktProximityManager.getConnected());

        // The connection is made only when the activity receives RESULT_OK for that request.
        shadowOf(a).receiveResult(enable, Activity.RESULT_OK, null);
        assertNotNull(KontaktProximityManager.getConnected());
    }
}
