// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.configuration;

/**
 * How the SDK checks for inactive devices; only the minimal setting is used.
 */
public final class ActivityCheckConfiguration {
    public static final ActivityCheckConfiguration MINIMAL = new ActivityCheckConfiguration();

    private ActivityCheckConfiguration() {
    }
}
