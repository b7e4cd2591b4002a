/*
 * Runs the app's startup sequence. It compares the version code saved in secure preferences with
 * the installed one, wipes the local databases on first run, and clears downloaded resources,
 * SQLite data and messaging preferences when the version goes up. It then builds the ordered list
 * of managers, starts messaging and records the new version. It also fills crash-report context
 * and registers lifecycle callbacks. The other methods forward flush, memory-pressure and
 * termination events to those managers.
 */
package com.allevan.android.goevent.root;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.allevan.android.goevent.goframework.audio.deezer.GODeezer;
import com.allevan.android.goevent.goframework.facebook.GOFacebook;
import com.allevan.android.goevent.goframework.firebase.messaging.MessagingRegistrationHelper;
import com.allevan.android.goevent.goframework.manager.GOAccountManager;
import com.allevan.android.goevent.goframework.manager.GOAdManager;
import com.allevan.android.goevent.goframework.manager.GOAlertManager;
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager;
import com.allevan.android.goevent.goframework.manager.GOAudioManager;
import com.allevan.android.goevent.goframework.manager.GOBeaconManager;
import com.allevan.android.goevent.goframework.manager.GOColocatorManager;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GODateManager;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOLocaleManager;
import com.allevan.android.goevent.goframework.manager.GOLocationManager;
import com.allevan.android.goevent.goframework.manager.GOManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOMobileHomeScreenManager;
import com.allevan.android.goevent.goframework.manager.GONotificationManager;
import com.allevan.android.goevent.goframework.manager.GOResourceManager;
import com.allevan.android.goevent.goframework.manager.GOTagManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.goframework.manager.map.GOMapManager;
import com.allevan.android.goevent.goframework.manager.rate.GORatingManager;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.goframework.provider.FeedDatabase;
import com.allevan.android.goevent.goframework.provider.MultimediaDatabase;
import com.allevan.android.goevent.goframework.provider.UserDataDatabase;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOAppInfo;
import com.allevan.android.goevent.goframework.util.GOFileUtils;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.googlemap.friends.managers.FriendsFinderManager;
import com.allevan.android.goevent.modules.journey.FanJourneyManager;
import com.allevan.android.goevent.modules.ordering.Ordering;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class GoeventApplication extends MultiDexApplication {

	/**
	 * Filled in onCreate in a fixed order (locale manager first), and flushManagers walks it in
	 * that same order.
	 */
	private ArrayList<GOManager> managers = new ArrayList<>();

	private GOFacebook facebook = GOFacebook.INSTANCE;

	/**
	 * Flushes each registered manager in registration order and then re-runs messaging
	 * initialization. If this is called before onCreate has filled the list, only the messaging
	 * step does anything.
	 */
	public void flushManagers() {
		for (GOManager manager : managers) {
			manager.flush(this);
		}

		MessagingRegistrationHelper.INSTANCE.initMessaging(this);
	}

	public Class<?> getHomeActivityClass() {
		return MainMobileActivity.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Uses the same preferences name that setupCrashlytics reads, so the user id written below
		// is the one reported there.
		SharedPreferences prefs = new SecureSharedPreferences("goevent", this);

		int applicationVersionCode = GOAppInfo.INSTANCE.getApplicationVersionCode(this, 0);
		// A default of -1 marks a missing key. For example, saved 12 and installed 13 gives a
		// version change but not a first run, while saved -1 and installed 13 gives both. A
		// downgrade (saved 14, installed 13) counts as no change, so nothing is cleaned and the
		// stored code is not rewritten.
		int savedVersionCode = prefs.getInt(GOUtils.getApplicationVersionKey(), -1);
		boolean isVersionChanged = savedVersionCode < applicationVersionCode;
		final boolean isFirstRun = savedVersionCode == -1;
		final String savedGcId = prefs.getString(GOUtils.getGcUserIdKey(), "");

		// Crash reporting starts before the cleanup and manager setup, so failures in those steps
		// can be reported.
		Fabric.with(this, new Crashlytics());

		// A first run also counts as a version change for any version code above -1, so the
		// cleanup block below runs as well.
		if (isFirstRun) {
			// clean all databases
			FeedDatabase.delete(this);
			MultimediaDatabase.delete(this);
			UserDataDatabase.delete(this);
		}

		// Clearing first keeps a repeated onCreate on the same instance from registering managers
		// twice.
		managers.clear();
		managers.add(GOLocaleManager.Companion.from(this));

		// Clean the user data if the version changes.
		if (isVersionChanged) {
			GOFileUtils.deleteHierarchy(new File(GOFileUtils.getResourcesPath(this)));

			// clear the data in sqlite db
			GOSQLiteProvider.getInstance(this).delete();
			// The downloaded resource folder was just deleted, so the recorded image version is
			// reset to the one bundled with the app.
			GOUpdateService.initialiseImagesVersionToBundleVersion(this);

			// Reset messaging preferences
			new SecureSharedPreferences(GOUtils.getMessagingPrefs(), this).edit().clear().apply();
		}

		// Delete old database versions
		GOSQLiteProvider.getInstance(this).deleteDeprecatedDatabases();

		// The id is generated only when none is stored. The "goevent" preferences are never
		// cleared here, so the id survives upgrades.
		if (TextUtils.isEmpty(savedGcId)) {
			final String generatedGcId = UUID.randomUUID().toString();
			prefs.edit().putString(GOUtils.getGcUserIdKey(), generatedGcId).apply();
		}

		facebook.initFacebook(getApplicationContext());

		managers.add(GOResourceManager.from(this));
		managers.add(GOMetricsManager.from(this));
		managers.add(GOAnalyticsManager.Companion.from(this));
		managers.add(GOConfigManager.from(this));
		managers.add(GOImageManager.from(this));
		managers.add(GOTextManager.from(this));
		managers.add(GOFavoriteManager.from(this));
		managers.add(GOUpdateManager.from(this));
		managers.add(GOAlertManager.from(this));
		managers.add(GOAudioManager.from(this));
		managers.add(GOMobileHomeScreenManager.from(this));
		managers.add(GOMapManager.from(this));
		managers.add(GODateManager.from(this));
		managers.add(GOAdManager.Companion.from(this));
		managers.add(GOAccountManager.from(this));
		managers.add(GOTagManager.from(this));
		managers.add(GOLocationManager.from(this));
		managers.add(GOColorManager.from(this));
		managers.add(FriendsFinderManager.from(this));
		managers.add(GOBeaconManager.from(this));
		managers.add(GOColocatorManager.from(this));
		managers.add(GORatingManager.from(this));
		managers.add(Ordering.BasketPersistence.Companion.from(this));
		managers.add(FanJourneyManager.Companion.from(this));

		GODeezer.clear();
		MessagingRegistrationHelper.INSTANCE.setUpSecondaryFirebaseInstance(this);
		MessagingRegistrationHelper.INSTANCE.initMessaging(this);

		// The new version code is stored only after all managers and messaging are set up. If
		// startup fails before this point, the next launch repeats the cleanup.
		if (isVersionChanged) {
			prefs.edit().putInt(GOUtils.getApplicationVersionKey(), applicationVersionCode).apply();
			GOAlertManager.from(this).resetAll();
		}

		// Runs after the user id has been ensured, so the crash identifier is set from the stored
		// id rather than left empty.
		setupCrashlytics();

		registerActivityLifecycleCallbacks(GONotificationManager.Companion.from(this));
		registerActivityLifecycleCallbacks(GOAnalyticsManager.Companion.from(this));
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Low-memory events are forwarded only to the image manager.
		GOImageManager.from(getApplicationContext()).clearMemory();
	}

	@Override
	public void onTerminate() {
		// Stops the colocator manager and sends pending metrics and analytics before the framework
		// teardown.
		GOColocatorManager.from(this).stop();
		GOMetricsManager.from(this).dispatchMetrics();
		GOAnalyticsManager.Companion.from(this).dispatchMetrics();
		GOAccountManager.from(this).stopTrackingFb();
		super.onTerminate();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Passes the trim level unchanged to the image manager.
		GOImageManager.from(getApplicationContext()).trimMemory(level);
	}

	public void setupCrashlytics() {
		// Reads the id again from preferences instead of taking it from onCreate, so this method
		// can also be called on its own.
		String savedGcId = new SecureSharedPreferences("goevent", this).getString(
				GOUtils.getGcUserIdKey(), "");

		Crashlytics.setUserIdentifier(savedGcId);
		Crashlytics.setString("Project Name", GOAppInfo.INSTANCE.getProjectName(getApplicationContext()));
		Crashlytics.setString("Application Version", GOAppInfo.INSTANCE.getProjectVersionName(getApplicationContext()));
		Crashlytics.setString("Goevent Version", GOAppInfo.INSTANCE.getProductVersionName());
		Crashlytics.setString("Schedule Version", GOAppInfo.INSTANCE.getScheduleVersion(getApplicationContext()));
		Crashlytics.setString("Image Version", GOAppInfo.INSTANCE.getImagesVersion(getApplicationContext()));
		Crashlytics.setString("Map Version", GOAppInfo.INSTANCE.getMapVersion(getApplicationContext()));
		Crashlytics.setString("Language", GOLocaleManager.Companion.from(getApplicationContext()).getLanguageStringCode());
	}
}
