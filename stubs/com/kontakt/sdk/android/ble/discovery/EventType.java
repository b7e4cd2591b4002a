// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.discovery;

/**
 * What a scan event reports.
 */
public enum EventType {
    DEVICE_DISCOVERED,
    SPACE_ENTERED,
    SPACE_ABANDONED
}
