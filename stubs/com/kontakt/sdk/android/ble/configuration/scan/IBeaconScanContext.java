// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.configuration.scan;

import com.kontakt.sdk.android.ble.discovery.EventType;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.Collection;
import java.util.List;

/**
 * The iBeacon regions to monitor and the event types to report for them. A scan with no radio keeps
 * none of them.
 */
public final class IBeaconScanContext {

    private IBeaconScanContext() {
    }

    public static final class Builder {

        public Builder setIBeaconRegions(Collection<IBeaconRegion> iBeaconRegions) {
            return this;
        }

        public Builder setEventTypes(List<EventType> eventTypes) {
            return this;
        }

        public IBeaconScanContext build() {
            return new IBeaconScanContext();
        }
    }
}
