// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.configuration.scan;

import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration;
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;

/**
 * The settings of one scan: its period, mode and the iBeacon regions it looks for. A scan with no
 * radio keeps none of them.
 */
public final class ScanContext {

    private ScanContext() {
    }

    public static final class Builder {

        public Builder setScanPeriod(ScanPeriod scanPeriod) {
            return this;
        }

        public Builder setScanMode(int scanMode) {
            return this;
        }

        public Builder setActivityCheckConfiguration(ActivityCheckConfiguration activityCheckConfiguration) {
            return this;
        }

        public Builder setForceScanConfiguration(ForceScanConfiguration forceScanConfiguration) {
            return this;
        }

        public Builder setIBeaconScanContext(IBeaconScanContext iBeaconScanContext) {
            return this;
        }

        public ScanContext build() {
            return new ScanContext();
        }
    }
}
