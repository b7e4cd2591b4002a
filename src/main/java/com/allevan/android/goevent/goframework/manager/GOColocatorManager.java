package com.allevan.android.goevent.goframework.manager;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.util.PermissionHelper;
import com.allevan.android.goevent.modules.base.onboarding.config.OnboardingConfig;

import java.util.Date;

import net.crowdconnected.androidcolocator.CoLocator;

public class GOColocatorManager implements GOManager {
    // CONSTANTS
    public static final String LOG_TAG = "GOColocatorManager";

    /**
     * Appended to the app key. For example, key abc gives abc.colocator.net:443/socket.
     */
    public static final String CC_ENDPOINT_URL_SUFFIX = ".colocator.net:443/socket";
    public static final String CC_USER_ALIAS_KEY = "gc_user_id";
    /**
     * Start shift in days for the fallback period: the window opens one day before the event
     * start.
     */
    public static final int CC_DEFAULT_FESTIVAL_START_DATE_PLUS = -1;
    public static final boolean USE_TEST_ENDPOINT = false;

    // MEMBERS
    private static GOColocatorManager instance;
    private boolean colocatorStarted = false;
    // true once location permission is supposedly resolved. See also requestLocationPermissionIfNeeded()
    private boolean permissionResolved = false;
    private Context context;

    // Permission listener.
    private PermissionHelper.RequestPermissionListener locationPermissionListener;

    /**
     * Constructor.
     *
     * @param context will be used to get application context.
     */
    private GOColocatorManager(Context context) {
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
    }

    /**
     * Start or stop the colocator manager.
     */
    private void updateColocator() {
        // When onboarding handles the permission, this flag is not set here, so the SDK stays off.
        if (!permissionResolved) {
            // don't start until the location permission request has been resolved.
            return;
        }
        // Stops a running SDK when no longer enabled and starts one when newly enabled. Otherwise
        // this does nothing.
        if (colocatorStarted) {
            if (!isColocatorEnabled()) {
                stop();
            }
        } else {
            if (isColocatorEnabled()) {
                // isColocatorEnabled already required a non-empty endpoint, so the app key below
                // is non-null.
                final int[] currentFestival = GOMultiCityUtils.getSelectedCityArray(context);
                String colocatorAppKey = GOConfigManager.from(context).getString("crowdconnected_appkey");
                if (colocatorAppKey.equals("multicity")) {
                    // The multicity key is resolved per city from a text id offset by
                    // currentFestival[4].
                    colocatorAppKey = GOTextManager.from(context).getString(111100 + currentFestival[4]);
                }
                // The cast requires the stored context to be the Application instance.
                CoLocator.init((Application) context, buildEndpointUrl(), colocatorAppKey);
                colocatorStarted = true;
                // setAlias runs after init, since CoLocator.instance is used on the SDK set up
                // there. An empty string is sent when no user id is stored.
                CoLocator.instance().setAlias(CC_USER_ALIAS_KEY, new SecureSharedPreferences("goevent", context).getString(GOUtils.getGcUserIdKey(), ""));
            }
        }
    }

    /**
     * This is the condition to start and run the colocator. It is:
     * - available: a valid end point URL has been found
     * - is the festival going on (period=During)?
     * - is the setting to disable Colocator totally off?
     *
     * @return true if the Colocator SDK is supposed to be active
     */
    private boolean isColocatorEnabled() {
        // All three must hold. The disable preference defaults to false, so it is enabled unless
        // the user turned it off.
        return isAvailable() && isWithinFestivalPeriod() && !(new SecureSharedPreferences("goevent", context).getBoolean(GOUtils.getColocatorDisable(), false));
    }

    /**
     * Checks whether to start or stop the colocator manager according to the event period being "During" or not.
     * Falls back to the festival dates shifted by {@link #CC_DEFAULT_FESTIVAL_START_DATE_PLUS} days when the
     * sub dates are not available.
     *
     * @return true if the current period is "During".
     */
    private boolean isWithinFestivalPeriod() {
        final GOConfigManager manager = GOConfigManager.from(context);
        final int[] currentFestival = GOMultiCityUtils.getSelectedCityArray(context);
        // Per-city dates come from text ids offset by currentFestival[4]. Missing or unparsable
        // dates make the period Unknown.
        final Date startingDate = GCSQLiteUtils.dateFromSQLiteDate(GOTextManager.from(context).getString(111200 + currentFestival[4]));
        final Date endingDate = GCSQLiteUtils.dateFromSQLiteDate(GOTextManager.from(context).getString(111300 + currentFestival[4]));
        Constants.GOSchedulePeriod p = manager.getGenericCurrentPeriod(startingDate, endingDate, 0, 0);

        if (p == Constants.GOSchedulePeriod.Unknown) {
            // The fallback uses the event dates with the start one day earlier. getCurrentPeriod
            // also extends the end by one day.
            p = manager.getCurrentPeriod(context, CC_DEFAULT_FESTIVAL_START_DATE_PLUS, 0);
        }
        return p == Constants.GOSchedulePeriod.During;
    }

    /**
     * Implementation of the singleton constructor.
     *
     * @param context will be used to get application context.
     * @return {@link GOColocatorManager} instance.
     */
    public static GOColocatorManager from(Context context) {
        if (instance == null) {
            instance = new GOColocatorManager(context);
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
        updateColocator();
    }

    /**
     * Checks if the Colocator is supposed to run, even when it may not be actually running.
     *
     * @return true if we have a colocator app key. Does not check the actual running of the SDK.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(buildEndpointUrl());
    }

    /**
     * Starts the colocator after checking that all conditions are good in order to request
     * permission. If any condition is not good, then stops the colocator is one is supposedly
     * running.
     *
     * @param appCompatActivity will be used to check/request permission
     */
    public void startStopIfNeeded(FragmentActivity appCompatActivity) {
        if (isColocatorEnabled()) {
            requestLocationPermissionIfNeeded(appCompatActivity);
        } else {
            // Also stops the SDK when conditions no longer hold, even if it was started earlier.
            stop();
        }
    }

    /**
     * Destroys the colocator if previously started. init() needs to be called again before it can
     * be used again.
     */
    public void stop() {
        // Tolerates there being no SDK instance. The flag is cleared so the next update calls init
        // again.
        final CoLocator instance = CoLocator.instance();
        if (instance != null) {
            instance.destroy();
        }
        colocatorStarted = false;
    }

    /**
     * Requests the location permission, unless the onboarding is enabled and either not finished
     * yet or finished without the location permission being granted.
     * <p>
     * Whatever the outcome of the request, the permission is then considered resolved.
     *
     * @param activity the activity requesting permission
     * @see PermissionHelper#requestLocationPermission(String, boolean, PermissionHelper.RequestPermissionListener)
     */
    private void requestLocationPermissionIfNeeded(final FragmentActivity activity) {
        final Boolean onboardingFinished = new SecureSharedPreferences("goevent", context).getBoolean(GOUtils.getOnboardingIsFinishedKey(), false);
        final boolean displayPermissionOnboarding = OnboardingConfig.isEnabled() && (!onboardingFinished || (onboardingFinished && !(PermissionHelper.with(activity).isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION))));
        // Returns without marking the permission resolved.
        if (displayPermissionOnboarding) {
            return;
        }
        this.locationPermissionListener = new PermissionHelper.RequestPermissionListener(PermissionHelper.PermissionCode.LOCATION) {
            @Override
            public void moreExplanationsNeeded(String permission, int requestCode) {
                // The permission was not obtained, but the permission request counts as resolved.
                permissionResolved = true;
            }

            @Override
            public void onRequestPermissionsGranted(int requestCode, String[] permissions, int[] grantResults) {
                // Start the Colocator SDK now that the location permission is granted.
                permissionResolved = true;
                // updateColocator checks only permissionResolved, not the grant itself.
                updateColocator();
            }

            @Override
            public void onRequestPermissionsRefused(int requestCode, String[] permissions, int[] grantResults) {
                // The permission was refused, but the permission request counts as resolved.
                permissionResolved = true;
            }
        };
        PermissionHelper.with(activity).requestLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION, true, locationPermissionListener);
    }

    /**
     * @return the end point URL built from the colocator app key, or null if there is no app key.
     */
    private String buildEndpointUrl() {
        final int[] currentFestival = GOMultiCityUtils.getSelectedCityArray(context);
        String colocatorAppKey = GOConfigManager.from(context).getString("crowdconnected_appkey");
        // Returns null when the key is unset or the multicity lookup is empty, which makes
        // isAvailable false.
        if (colocatorAppKey != null) {
            if (colocatorAppKey.equals("multicity")) {
                colocatorAppKey = GOTextManager.from(context).getString(111100 + currentFestival[4]);
            }
            return !TextUtils.isEmpty(colocatorAppKey) ?
                    String.format("%s%s", colocatorAppKey, CC_ENDPOINT_URL_SUFFIX) : null;
        }
        return null;
    }
}
