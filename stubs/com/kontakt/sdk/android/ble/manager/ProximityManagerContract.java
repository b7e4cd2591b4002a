// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.manager;

import com.kontakt.sdk.android.ble.configuration.scan.ScanContext;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;

/**
 * What the app asks of a proximity manager: connect and scan, report to listeners, disconnect.
 */
public interface ProximityManagerContract {
    boolean isConnected();

    void initializeScan(ScanContext scanContext, OnServiceReadyListener onServiceReadyListener);

    void attachListener(ProximityManager.ProximityListener listener);

    void detachListener(ProximityManager.ProximityListener listener);

    void disconnect();
}
