// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.configuration;

/**
 * How the SDK forces scan restarts; only the minimal setting is used.
 */
public final class ForceScanConfiguration {
    public static final ForceScanConfiguration MINIMAL = new ForceScanConfiguration();

    private ForceScanConfiguration() {
    }
}
