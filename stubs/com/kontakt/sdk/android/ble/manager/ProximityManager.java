// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.manager;

import com.kontakt.sdk.android.ble.discovery.BluetoothDeviceEvent;

/**
 * Holds the listener type that a proximity manager reports to.
 */
public interface ProximityManager {

    interface ProximityListener {
        void onEvent(BluetoothDeviceEvent event);

        void onScanStart();

        void onScanStop();
    }
}
