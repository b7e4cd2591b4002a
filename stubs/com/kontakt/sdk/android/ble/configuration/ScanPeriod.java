// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.configuration;

/**
 * The active and passive phases of a scan cycle, in milliseconds.
 */
public final class ScanPeriod {
    private final long activePeriod;
    private final long passivePeriod;

    public ScanPeriod(long activePeriod, long passivePeriod) {
        this.activePeriod = activePeriod;
        this.passivePeriod = passivePeriod;
    }
}
