/*
 * Drives iBeacon region monitoring through the Kontakt SDK as a process-wide singleton.
 * checkPermissionToStartMonitoring checks onboarding, open popups and any existing connection, and
 * obtains fine location if needed. startMonitoringWithBluetoothPrompt then either starts
 * monitoring or shows a one-time dialog asking the user to enable Bluetooth. startMonitoring
 * rebuilds the model regions from the "beacons_config" setting, maps each to a Kontakt region and
 * starts a scan, registering this object as listener once the service is ready. onEvent maps enter
 * and exit events back to model regions, records metrics and analytics, and fires matching
 * triggers, while onScanStop and flush stop or restart scanning as the period and configuration
 * change.
 */
package com.allevan.android.goevent.goframework.manager;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.beacons.GOBeaconRegionProvider;
import com.allevan.android.goevent.goframework.beacons.model.GOBeaconRegion;
import com.allevan.android.goevent.goframework.beacons.model.trigger.GOBeaconTrigger;
import com.allevan.android.goevent.goframework.metrics.GOMetrics;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.util.PermissionHelper;
import com.allevan.android.goevent.modules.base.onboarding.config.OnboardingConfig;
import com.kontakt.sdk.android.ble.configuration.ActivityCheckConfiguration;
import com.kontakt.sdk.android.ble.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.ble.configuration.ScanPeriod;
import com.kontakt.sdk.android.ble.configuration.scan.IBeaconScanContext;
import com.kontakt.sdk.android.ble.configuration.scan.ScanContext;
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.device.BeaconRegion;
import com.kontakt.sdk.android.ble.discovery.BluetoothDeviceEvent;
import com.kontakt.sdk.android.ble.discovery.EventType;
import com.kontakt.sdk.android.ble.discovery.ibeacon.IBeaconDeviceEvent;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.ProximityManagerContract;
import com.kontakt.sdk.android.common.KontaktSDK;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.kontakt.sdk.android.manager.KontaktProximityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

public class GOBeaconManager implements GOManager, ProximityManager.ProximityListener {

    // CONSTANTS
    public static final String LOG_TAG = "GOBeaconManager";
    /**
     * Request code passed with the system Bluetooth-enable intent in
     * startMonitoringWithBluetoothPrompt, so the result can be told apart in the activity's
     * onActivityResult.
     */
    public static final int REQUEST_CODE_ENABLE_BLUETOOTH = 8003;
    /**
     * Day shift applied to the event start only when deciding whether to show the Bluetooth
     * dialog; passed as startShiftInDays to GOConfigManager.getCurrentPeriod, it opens that window
     * three days before the configured start.
     */
    public static final int BEACONS_ALERT_DEFAULT_DATE_PLUS = -3;

    // SINGLETON
    private static GOBeaconManager instance;

    // MEMBERS
    private ProximityManagerContract proximityManager;
    /**
     * Scan configuration built by the latest startMonitoring and rebuilt on each start.
     */
    private ScanContext scanContext;
    /**
     * Kontakt regions built by the latest startMonitoring, one per region returned by the
     * provider.
     */
    private Collection<IBeaconRegion> regions;
    /**
     * Replaced on each startMonitoring and used by onEvent to map SDK regions back to model
     * regions; it stays null until monitoring first gets past the period check.
     */
    private GOBeaconRegionProvider<IBeaconRegion> regionProvider;

    // Keep track of the requested state of monitoring.
    private boolean monitoringRequested = false;
    /**
     * Read here only for the onboarding-finished flag.
     */
    private final SharedPreferences settingsPrefs;
    /**
     * Receives the welcome-dialog flag when the dialog is dismissed.
     */
    private final SharedPreferences beaconPrefs;
    /**
     * Kept so isPermissionPopupShowing can tell whether the Bluetooth dialog is still on screen.
     */
    private AlertDialog welcomeDialog;

    private Context context;

    // Permission listener.
    private PermissionHelper.RequestPermissionListener locationPermissionListener;

    /**
     * Constructor.
     *
     * @param context will be used to get application context.
     */
    private GOBeaconManager(Context context) {
        // The application context is kept so the singleton holds no activity; the passed context
        // is used only when getApplicationContext returns null.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }

        settingsPrefs = new SecureSharedPreferences("goevent", context);
        beaconPrefs = new SecureSharedPreferences("beacons", context);
    }

    /**
     * @return true if app has Bluetooth admin and Bluetooth permission.
     */
    private boolean hasBluetoothPermissions() {
        // Both permissions are required; if either is missing, isMonitoringAllowed is false and
        // monitoring is blocked.
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Implementation of the singleton constructor.
     *
     * @param context will be used to get application context.
     * @return {@link GOBeaconManager} instance.
     */
    public static GOBeaconManager from(Context context) {
        // Created lazily on the first call; the context passed in any later call is ignored.
        if (instance == null) {
            instance = new GOBeaconManager(context);
        }
        return instance;
    }

    public void checkPermissionToStartMonitoring(FragmentActivity activity) {
        boolean onboardingEnabled = OnboardingConfig.isEnabled();
        Boolean onboardingIsFinished = settingsPrefs.getBoolean(GOUtils.getOnboardingIsFinishedKey(), false);
        // Example: onboarding enabled, onboarding finished and location granted gives false, so
        // this method goes on; onboarding enabled but not finished gives true, and this method
        // leaves the permission to onboarding.
        boolean displayPermissionOnboarding = onboardingEnabled && (!onboardingIsFinished || (onboardingIsFinished && !isLocationGranted()));
        // Returns early when a dialog or location popup is already up, when monitoring is
        // disallowed, when the SDK is already connected, or when onboarding will handle the
        // permission, so repeated calls neither stack popups nor restart scanning.
        if (isPermissionPopupShowing(activity) || !isMonitoringAllowed() || (proximityManager != null && proximityManager.isConnected()) || displayPermissionOnboarding) {
            return;
        }
        if (!isLocationGranted()) {
            // Stored in a field so isPermissionPopupShowing can detect this same request already
            // on screen; only a grant moves on to monitoring, while a refusal does nothing.
            locationPermissionListener = new PermissionHelper.RequestPermissionListener(PermissionHelper.PermissionCode.LOCATION) {
                @Override
                public void moreExplanationsNeeded(String permission, int requestCode) {
                    // Empty.
                }

                @Override
                public void onRequestPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
                    startMonitoringWithBluetoothPrompt(activity);
                }

                @Override
                public void onRequestPermissionsRefused(int requestCode, String[] permissions, int[] grantResults) {
                    // Empty.
                }
            };
            PermissionHelper.with(activity).requestLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION, true, locationPermissionListener);
        } else {
            startMonitoringWithBluetoothPrompt(activity);
        }
    }

    /**
     * Function called after a manager has updated its database, or when the app start for all managers.
     */
    @Override
    public void flush(Context context) {
        // Stopping first drops any scan built from the old configuration; restarting only when
        // startMonitoring has already run past its period check means no scan starts that was
        // never requested.
        stopMonitoring();
        if (monitoringRequested) {
            startMonitoring();
        }
    }

    public boolean isBluetoothEnable() {
        // getDefaultAdapter returns null on devices without Bluetooth, which counts as disabled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isLocationGranted() {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Override method for the proximity manager. Triggered when a region change (enter/exit) is detected.
     *
     * @param event contain information about the event which occurred.
     */
    @Override
    public void onEvent(BluetoothDeviceEvent event) {
        // The cast relies on the scan context subscribing only to iBeacon region events.
        IBeaconDeviceEvent iBeaconEvent = (IBeaconDeviceEvent) event;
        EventType eventType = iBeaconEvent.getEventType();
        String logMsg = eventType + " fired";
        // Events for regions the provider cannot match give null and are ignored below.
        GOBeaconRegion<IBeaconRegion> goBeaconRegion = regionProvider.findGoBeaconRegion(iBeaconEvent.getRegion());

        GOMetricsManager goMetricsManager = GOMetricsManager.from(context);
        if (goBeaconRegion != null) {
            switch (eventType) {
                case SPACE_ENTERED:
                    // Timing starts and stops under the same region identifier, so the exit event
                    // closes the measurement opened on entry.
                    goMetricsManager.startTiming("feature_beacon", "region_timing", goBeaconRegion.getIdentifier());
                    goMetricsManager.sendEvent("feature_beacon", "region_enter", goBeaconRegion.getIdentifier(), null);
                    // send analytics event
                    GOAnalyticsManager.Companion.from(context).sendMetrics(GOMetrics.Beacon.enter(goBeaconRegion.getIdentifier(), null));

                    fireTriggers(goBeaconRegion, GOBeaconTrigger.TriggerMode.onEnter);
                    break;
                case SPACE_ABANDONED:
                    goMetricsManager.stopTiming("feature_beacon", "region_timing", goBeaconRegion.getIdentifier());
                    goMetricsManager.sendEvent("feature_beacon", "region_leave", goBeaconRegion.getIdentifier(), null);
                    // send analytics event
                    GOAnalyticsManager.Companion.from(context).sendMetrics(GOMetrics.Beacon.exit(goBeaconRegion.getIdentifier(), null));

                    fireTriggers(goBeaconRegion, GOBeaconTrigger.TriggerMode.onExit);
                    break;
                // Only SPACE_ENTERED and SPACE_ABANDONED are requested in startMonitoring; any
                // other type is ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Override method for the proximity manager.
     */
    @Override
    public void onScanStart() {
    }

    /**
     * Override method for the proximity manager. Called when the scan stops.
     * In this case we unplug the Kontakt SDK if we are out of the festival period.
     */
    @Override
    public void onScanStop() {
        // The SDK stays connected while the period is During; once the period becomes Before or
        // After, the next scan stop disconnects it, and startMonitoring will not restart until the
        // period is During again.
        if (GOConfigManager.from(context).getCurrentPeriod(context) != Constants.GOSchedulePeriod.During) {
            stopMonitoring();
        }
    }

    public void startMonitoring() {
        // Returns before monitoringRequested is set, so flush will not restart a scan that was
        // never allowed.
        if (!isInMonitoringPeriod()) {
            return;
        }
        monitoringRequested = true;
        // Tears down any earlier connection before a new proximity manager replaces the field.
        stopMonitoring();

        regions = new ArrayList<>();

        // Rebuilt from the current config value on each call, so a flush picks up changed beacon
        // definitions.
        regionProvider = new GOBeaconRegionProvider<>(context, GOConfigManager.from(context).getString("beacons_config"));

        // With no regions nothing is scanned; the stop above has already disconnected any previous
        // scan.
        if (regionProvider.getGoBeaconRegion().isEmpty()) {
            return;
        }

        for (GOBeaconRegion<IBeaconRegion> goBeaconRegion : regionProvider.getGoBeaconRegion()) {
            IBeaconRegion kontaktBeaconRegion = new BeaconRegion.Builder()
                    .setProximity(goBeaconRegion.getUuid())
                    .setMajor(goBeaconRegion.getMajor())
                    .setMinor(goBeaconRegion.getMinor())
                    .build();

            // Links the model to the same Kontakt region object that goes into the scan list.
            goBeaconRegion.attachManufacturerBeaconRegion(kontaktBeaconRegion);
            regions.add(kontaktBeaconRegion);
        }

        // The SDK is initialised before a proximity manager is created from it.
        KontaktSDK.initialize(context);
        proximityManager = new KontaktProximityManager(context);

        // set context for CUSTOM-IBeacon
        IBeaconScanContext iBeaconScanContext = new IBeaconScanContext.Builder()
                .setIBeaconRegions(regions)
                .setEventTypes(Arrays.asList(EventType.SPACE_ENTERED, EventType.SPACE_ABANDONED))
                .build();
        // Both scan period values are 10 seconds converted to milliseconds, that is 10000 each.
        scanContext = new ScanContext.Builder()
                .setScanPeriod(new ScanPeriod(TimeUnit.SECONDS.toMillis(10), TimeUnit.SECONDS.toMillis(10)))
                .setScanMode(0)
                .setActivityCheckConfiguration(ActivityCheckConfiguration.MINIMAL)
                .setForceScanConfiguration(ForceScanConfiguration.MINIMAL)
                .setIBeaconScanContext(iBeaconScanContext)
                .build();


        // Get informed when scan is ready to be started.
        proximityManager.initializeScan(scanContext, new OnServiceReadyListener() {
            @Override
            public void onServiceReady() {
                // Events reach onEvent only after the service is ready and this listener is
                // attached; on connection failure nothing is attached, so no events arrive.
                proximityManager.attachListener(GOBeaconManager.this);
            }

            @Override
            public void onConnectionFailure() {
                // Empty.
            }
        });
    }


    public void stopMonitoring() {
        // Only a connected manager is detached and disconnected, so calling this before any start,
        // or twice, does nothing.
        if (proximityManager != null && proximityManager.isConnected()) {
            proximityManager.detachListener(this);
            proximityManager.disconnect();
        }
    }

    /**
     * @return true if GOConfigManager is "During" event mode and beacon enable in configuration
     */
    private boolean isInMonitoringPeriod() {
        // Requires isMonitoringAllowed and an unshifted period of During; getCurrentPeriod adds
        // one day to the end date, so the last event day still counts as During.
        return isMonitoringAllowed() && GOConfigManager.from(context).getCurrentPeriod(context) == Constants.GOSchedulePeriod.During;
    }

    /**
     * @return true if app has bluetooth permissions, if setting is enabled and if device has bluetooth LE.
     */
    private boolean isMonitoringAllowed() {
        // getBoolean parses "beacons_enabled" with Boolean.parseBoolean, so a missing value, or
        // any value other than "true" in any case, disables monitoring.
        return hasBluetoothPermissions() && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && GOConfigManager.from(context).getBoolean("beacons_enabled");
    }

    /**
     * If bluetooth is turned on: start monitoring,
     * else: launch a dialog (once) to request the user to enable bluetooth to receive beacons.
     *
     * @param appCompatActivity will be used to start activity for result
     * @see #startMonitoring()
     */
    private void startMonitoringWithBluetoothPrompt(final FragmentActivity appCompatActivity) {
        if (isBluetoothEnable()) {
            startMonitoring();
        } else {
            // Reads the same "beacons" store that the dismiss listener writes through beaconPrefs.
            SecureSharedPreferences securePreferences = new SecureSharedPreferences("beacons", this.context);
            if (!securePreferences.getBoolean("WELCOME_ALERT_BEACON_ALREADY_OPENED", false)) {
                // Uses the start date shifted by BEACONS_ALERT_DEFAULT_DATE_PLUS: if the event
                // starts on day 10, the dialog can appear from day 7, while startMonitoring still
                // waits until day 10.
                boolean isInFestivalPeriod = GOConfigManager.from(this.context).getCurrentPeriod(this.context, BEACONS_ALERT_DEFAULT_DATE_PLUS, 0) == Constants.GOSchedulePeriod.During;
                if (isInFestivalPeriod) {
                    String title = GOTextManager.from(this.context).getString(106601);
                    String message = GOTextManager.from(this.context).getString(106603);

                    welcomeDialog = new AlertDialog.Builder(appCompatActivity).create();
                    welcomeDialog.setTitle(title);
                    welcomeDialog.setMessage(message);
                    // Touching outside cannot close the dialog, so it closes through a button or
                    // back, and the dismiss listener runs either way.
                    welcomeDialog.setCanceledOnTouchOutside(false);
                    welcomeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Any dismissal, by either button or by back, sets the flag, so the
                            // dialog is never shown again.
                            beaconPrefs.edit().putBoolean("WELCOME_ALERT_BEACON_ALREADY_OPENED", true).apply();
                        }
                    });

                    welcomeDialog.setButton(AlertDialog.BUTTON_POSITIVE, GOTextManager.from(this.context).getString(106604),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Bluetooth may have been switched on while the dialog was
                                    // open; in that case monitoring starts at once instead of
                                    // prompting again.
                                    if (!isBluetoothEnable()) {
                                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        // The system prompt is started with
                                        // REQUEST_CODE_ENABLE_BLUETOOTH; this branch does not
                                        // start monitoring itself.
                                        appCompatActivity.startActivityForResult(intent, REQUEST_CODE_ENABLE_BLUETOOTH);
                                    } else {
                                        startMonitoring();
                                    }
                                }
                            });

                    welcomeDialog.setButton(AlertDialog.BUTTON_NEGATIVE, GOTextManager.from(this.context).getString(105),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            });

                    // Show
                    welcomeDialog.show();
                }
            }
        }
    }

    /**
     * Call to launch trigger of the given region.
     *
     * @param goBeaconRegion the region whose triggers are checked.
     * @param triggerMode    used to fire the correct trigger.
     */
    private void fireTriggers(GOBeaconRegion<IBeaconRegion> goBeaconRegion, GOBeaconTrigger.TriggerMode triggerMode) {
        // Each trigger decides for itself whether it answers this mode, so several triggers of one
        // region can fire on the same event.
        for (GOBeaconTrigger goBeaconTrigger : goBeaconRegion.getTriggers()) {
            if (goBeaconTrigger.shouldRespondOnEnterExit(triggerMode, context)) {
                goBeaconTrigger.fire(context);
                // The metric label joins the region identifier and the trigger id with an
                // underscore; the analytics call also gets the mode name, onEnter or onExit.
                GOMetricsManager.from(context).sendEvent("feature_beacon", "trigger", goBeaconRegion.getIdentifier() + "_" + goBeaconTrigger.getId(), null);
                // send event to Analytics
                GOAnalyticsManager.Companion.from(context).sendMetrics(GOMetrics.Beacon.trigger(goBeaconRegion.getIdentifier(), goBeaconTrigger.getId(), triggerMode.name()));
            }
        }
    }

    private boolean isPermissionPopupShowing(FragmentActivity activity) {
        // True when the Bluetooth dialog is visible, or when PermissionHelper reports that the
        // popup for the stored location listener is already displayed.
        return (welcomeDialog != null && welcomeDialog.isShowing())
            || ((locationPermissionListener != null) && PermissionHelper.with(activity).isSamePermissionPopupIsAlreadyDisplayed(locationPermissionListener));
    }
}
