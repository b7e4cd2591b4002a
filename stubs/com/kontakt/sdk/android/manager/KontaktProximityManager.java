// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.manager;

import android.content.Context;

import com.kontakt.sdk.android.ble.configuration.scan.ScanContext;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.discovery.BluetoothDeviceEvent;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.ProximityManagerContract;

import java.util.ArrayList;
import java.util.List;

/**
 * A proximity manager with no radio: initializeScan connects at once, and the events that
 * {@link #deliverEvent(BluetoothDeviceEvent)} and {@link #stopScan()} are handed reach the attached
 * listeners. {@link #getConnected()} is the manager connected last, while it stays connected.
 */
public class KontaktProximityManager implements ProximityManagerContract {
    private static KontaktProximityManager connected;

    private final List<ProximityManager.ProximityListener> listeners = new ArrayList<>();

    public KontaktProximityManager(Context context) {
    }

    public static KontaktProximityManager getConnected() {
        return connected;
    }

    @Override
    public boolean isConnected() {
        return connected == this;
    }

    @Override
    public void initializeScan(ScanContext scanContext, OnServiceReadyListener onServiceReadyListener) {
        connected = this;
        onServiceReadyListener.onServiceReady();
    }

    @Override
    public void attachListener(ProximityManager.ProximityListener listener) {
        listeners.add(listener);
    }

    @Override
    public void detachListener(ProximityManager.ProximityListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void disconnect() {
        if (connected == this) {
            connected = null;
        }
    }

    /** Hands a scan event to the attached listeners. */
    public void deliverEvent(BluetoothDeviceEvent event) {
        for (ProximityManager.ProximityListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }

    /** Ends the current scan: the attached listeners are told. */
    public void stopScan() {
        for (ProximityManager.ProximityListener listener : new ArrayList<>(listeners)) {
            listener.onScanStop();
        }
    }
}
