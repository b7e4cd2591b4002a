// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.connection;

/**
 * Told whether the SDK's scanning service could be reached.
 */
public interface OnServiceReadyListener {
    void onServiceReady();

    void onConnectionFailure();
}
