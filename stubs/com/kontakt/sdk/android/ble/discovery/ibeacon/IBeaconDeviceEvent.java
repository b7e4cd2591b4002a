// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.discovery.ibeacon;

import com.kontakt.sdk.android.ble.discovery.BluetoothDeviceEvent;
import com.kontakt.sdk.android.ble.discovery.EventType;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

/**
 * An event of one monitored iBeacon region.
 */
public final class IBeaconDeviceEvent implements BluetoothDeviceEvent {
    private final EventType eventType;
    private final IBeaconRegion region;

    public IBeaconDeviceEvent(EventType eventType, IBeaconRegion region) {
        this.eventType = eventType;
        this.region = region;
    }

    @Override
    public EventType getEventType() {
        return eventType;
    }

    public IBeaconRegion getRegion() {
        return region;
    }
}
