// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.device;

import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.Objects;
import java.util.UUID;

/**
 * An iBeacon region: a proximity UUID with a major and a minor. Two regions with the same three
 * values are equal.
 */
public final class BeaconRegion implements IBeaconRegion {
    private final UUID proximity;
    private final int major;
    private final int minor;

    private BeaconRegion(Builder builder) {
        proximity = builder.proximity;
        major = builder.major;
        minor = builder.minor;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BeaconRegion)) {
            return false;
        }
        BeaconRegion region = (BeaconRegion) other;
        return Objects.equals(proximity, region.proximity) && major == region.major && minor == region.minor;
    }

    @Override
    public int hashCode() {
        return Objects.hash(proximity, major, minor);
    }

    public static final class Builder {
        private UUID proximity;
        private int major;
        private int minor;

        public Builder setProximity(UUID proximity) {
            this.proximity = proximity;
            return this;
        }

        public Builder setMajor(int major) {
            this.major = major;
            return this;
        }

        public Builder setMinor(int minor) {
            this.minor = minor;
            return this;
        }

        public BeaconRegion build() {
            return new BeaconRegion(this);
        }
    }
}
