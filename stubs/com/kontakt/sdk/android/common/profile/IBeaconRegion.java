// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.common.profile;

/**
 * A monitored iBeacon region.
 */
public interface IBeaconRegion {
}
