// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.configuration;

/**
 * The active and passive phases of a scan cycle, in milliseconds; a scan with no radio keeps none.
 */
public final class ScanPeriod {

    public ScanPeriod(long activePeriod, long passivePeriod) {
    }
}
