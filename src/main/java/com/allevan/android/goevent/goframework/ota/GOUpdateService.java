/*
 * Runs the over-the-air update steps in the background and reports the results to the rest of the
 * app. Each request runs a fixed list of updater tasks in order. When a task reports DONE, the
 * service flushes the application's managers, broadcasts that task's OTA type locally and
 * refreshes the map. A FATAL_ERROR stops the run at once. The static helpers read, seed and reset
 * the stored schedule and image version numbers, which are kept in secure preferences under the
 * same keys that getTasks hands to the tasks.
 */
package com.allevan.android.goevent.goframework.ota;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.goframework.manager.map.GOMapManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;
import com.allevan.android.goevent.root.GoeventApplication;
import com.patron.GOPTPreloadTask;

public class GOUpdateService extends IntentService {

    /**
     * Also passed to the IntentService constructor, which uses it to name the worker thread.
     */
    private static final String TAG = GOUpdateService.class.getSimpleName();
    /**
     * Marks a version that was never stored or has been reset; the getters return it when the key
     * is absent.
     */
    public static int SCHEDULE_VERSION_NOT_SET = -1;

    public GOUpdateService() {
        super(TAG);
    }

    /**
     * Returns the stored schedule version, or -1 on a fresh install or after
     * resetCurrentDatabaseVersion.
     */
    public static int getCurrentDatabaseVersion(final Context context) {
        final SecureSharedPreferences secureSharedPreference = new SecureSharedPreferences("goevent", context);
        return secureSharedPreference.getInt("current_database_version_downloadfestivalaustralia-2020", SCHEDULE_VERSION_NOT_SET);
    }

    public static int getCurrentImagesVersion(final Context context) {
        final SecureSharedPreferences secureSharedPreference = new SecureSharedPreferences("goevent", context);
        return secureSharedPreference.getInt("current_image_version_downloadfestivalaustralia-2020", SCHEDULE_VERSION_NOT_SET);
    }

    /**
     * Writes the fixed value 64 under the schedule key, so getCurrentDatabaseVersion returns 64
     * until a task or a reset writes the key again.
     */
    public static void initialiseDatabaseVersionToBundleVersion(final Context context) {
        final SecureSharedPreferences secureSharedPreference = new SecureSharedPreferences("goevent", context);
        final SharedPreferences.Editor editor = secureSharedPreference.edit();

        editor.putInt("current_database_version_downloadfestivalaustralia-2020", 64);

        editor.apply();
    }

    /**
     * Does the same as the database helper, but under the image version key, which
     * getCurrentImagesVersion reads.
     */
    public static void initialiseImagesVersionToBundleVersion(final Context context) {
        final SecureSharedPreferences secureSharedPreference = new SecureSharedPreferences("goevent", context);
        final SharedPreferences.Editor editor = secureSharedPreference.edit();

        editor.putInt("current_image_version_downloadfestivalaustralia-2020", 64);

        editor.apply();
    }

    /**
     * Puts -1 back under the schedule key, so the next read reports the version as not set.
     */
    public static void resetCurrentDatabaseVersion(final Context context) {
        final SecureSharedPreferences secureSharedPreference = new SecureSharedPreferences("goevent", context);
        final SharedPreferences.Editor editor = secureSharedPreference.edit();

        editor.putInt("current_database_version_downloadfestivalaustralia-2020", SCHEDULE_VERSION_NOT_SET);

        editor.apply();
    }

    /**
     * Order matters: onHandleIntent runs these one after another, and a fatal result stops the
     * later ones. The last two tasks are given the same image version key.
     */
    protected GOAbstractUpdaterTask[] getTasks() {
        return new GOAbstractUpdaterTask[]{
                new GOScheduleUpdaterTask(this, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_SCHEDULE_ZIP, "current_database_version_downloadfestivalaustralia-2020"),
                new GOImagesUpdaterTask(this, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT, "current_image_version_downloadfestivalaustralia-2020"),
                new GOPTPreloadTask(this, GOWebServiceUtils.OTA_PATH_FILE_VERSION, GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT, "current_image_version_downloadfestivalaustralia-2020")
        };
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Lowers the priority of the worker thread only, so the update work yields to the UI
        // thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // Run each OTA updater task in turn
        for (final GOAbstractUpdaterTask task : getTasks()) {
            final GOAbstractUpdaterTask.Result result = task.run();

            // A result other than DONE or FATAL_ERROR matches no case, so the loop moves on to the
            // next task.
            switch (result) {
                case DONE:
                    // The cast throws ClassCastException if the Application is not a
                    // GoeventApplication. Flushing comes before the broadcast, so listeners find
                    // the managers already flushed.
                    final GoeventApplication application = (GoeventApplication) getApplicationContext();
                    application.flushManagers();

                    final Intent updateIntent = new Intent("com.allevan.android.goevent.gcframework.action.OTA");
                    updateIntent.putExtra("com.allevan.android.goevent.gcframework.extra.OTA_TYPE", task.getOTAType());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);

                    final GOMapManager mapManager = GOMapManager.from(getApplicationContext());
                    if (mapManager != null) {
                        // Passes true here, unlike the no-argument update called once all tasks
                        // are done.
                        mapManager.update(true);
                    }
                    break;

                case FATAL_ERROR:
                    // Returning here skips the remaining tasks, finish() and the finished
                    // broadcast.
                    GOUpdateManager.from(this).error();
                    return;
            }
        }

        // Reached only when no task returned FATAL_ERROR.
        GOUpdateManager.from(this).finish();

        final Intent updateIntent = new Intent("com.allevan.android.goevent.gcframework.action.OTA");
        // This broadcast carries the finished flag instead of an OTA type, so receivers can tell
        // it apart from the per-task broadcasts.
        updateIntent.putExtra("com.allevan.android.goevent.gcframework.extra.EXTRA_OTA_FINISHED", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);

        final GOMapManager mapManager = GOMapManager.from(getApplicationContext());
        if (mapManager != null) {
            mapManager.update();
        }
    }
}
