// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.ble.configuration.scan;

import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration;
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;

/**
 * The settings of one scan: its period, mode and the iBeacon regions it looks for.
 */
public final class ScanContext {
    private final IBeaconScanContext iBeaconScanContext;

    private ScanContext(Builder builder) {
        iBeaconScanContext = builder.iBeaconScanContext;
    }

    public IBeaconScanContext getIBeaconScanContext() {
        return iBeaconScanContext;
    }

    public static final class Builder {
        private ScanPeriod scanPeriod;
        private int scanMode;
        private ActivityCheckConfiguration activityCheckConfiguration;
        private ForceScanConfiguration forceScanConfiguration;
        private IBeaconScanContext iBeaconScanContext;

        public Builder setScanPeriod(ScanPeriod scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Builder setScanMode(int scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Builder setActivityCheckConfiguration(ActivityCheckConfiguration activityCheckConfiguration) {
            this.activityCheckConfiguration = activityCheckConfiguration;
            return this;
        }

        public Builder setForceScanConfiguration(ForceScanConfiguration forceScanConfiguration) {
            this.forceScanConfiguration = forceScanConfiguration;
            return this;
        }

        public Builder setIBeaconScanContext(IBeaconScanContext iBeaconScanContext) {
            this.iBeaconScanContext = iBeaconScanContext;
            return this;
        }

        public ScanContext build() {
            return new ScanContext(this);
        }
    }
}
