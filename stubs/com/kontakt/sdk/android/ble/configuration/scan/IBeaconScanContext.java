// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.configuration.scan;

import com.kontakt.sdk.android.ble.discovery.EventType;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The iBeacon regions to monitor and the event types to report for them.
 */
public final class IBeaconScanContext {
    private final Collection<IBeaconRegion> iBeaconRegions;
    private final List<EventType> eventTypes;

    private IBeaconScanContext(Builder builder) {
        iBeaconRegions = builder.iBeaconRegions;
        eventTypes = builder.eventTypes;
    }

    public Collection<IBeaconRegion> getIBeaconRegions() {
        return iBeaconRegions;
    }

    public static final class Builder {
        private Collection<IBeaconRegion> iBeaconRegions = new ArrayList<>();
        private List<EventType> eventTypes = new ArrayList<>();

        public Builder setIBeaconRegions(Collection<IBeaconRegion> iBeaconRegions) {
            this.iBeaconRegions = iBeaconRegions;
            return this;
        }

        public Builder setEventTypes(List<EventType> eventTypes) {
            this.eventTypes = eventTypes;
            return this;
        }

        public IBeaconScanContext build() {
            return new IBeaconScanContext(this);
        }
    }
}
