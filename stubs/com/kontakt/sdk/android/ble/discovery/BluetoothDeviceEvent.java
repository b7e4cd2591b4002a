// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.discovery;

/**
 * An event reported by a scan.
 */
public interface BluetoothDeviceEvent {
    EventType getEventType();
}
