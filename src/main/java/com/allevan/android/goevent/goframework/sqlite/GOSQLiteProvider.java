/*
 * Owns the single shared handle to the schedule SQLite database, whose file names come from
 * Build.getDatabaseName for a language index and schedule version. getDatabase reuses the cached
 * writable handle or opens the file for the current language and version. When that file is
 * missing, or the version is unset or below 64, it first copies the bundled asset for every
 * language into version-64 files. Versions replaced that way go into a list kept as a
 * comma-separated string in the "goevent" SecureSharedPreferences, and deleteDeprecatedDatabases
 * later removes their files. Only getInstance is synchronized; the other methods share the
 * instance's fields unguarded.
 */
package com.allevan.android.goevent.goframework.sqlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.manager.GOLocaleManager;
import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.Build;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GOSQLiteProvider {

    /**
     * Preference key under which the deprecated-version list is stored by saveDeprecatedDatabases
     * and read back by the constructor.
     */
    private static String deprecatedDatabasesKey = "deprecated_databases_downloadfestivalaustralia-2020";

    private static GOSQLiteProvider instance;

    /**
     * Cached handle; getDatabase reuses it only while it is open and writable, otherwise it opens
     * a fresh one.
     */
    private SQLiteDatabase database;
    /**
     * In-memory copy of the persisted list of schedule versions whose files still need deleting;
     * every change is written straight back to preferences.
     */
    private ArrayList<Integer> deprecatedDatabases = new ArrayList<>();
    /**
     * The context from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context context;
    private final SharedPreferences preferences;

    private GOSQLiteProvider(Context context) {
        this.context = context;
        preferences = new SecureSharedPreferences("goevent", context);
        String deprecatedDatabasesString = this.preferences.getString(deprecatedDatabasesKey, "");
        // Nothing stored yet, so the list stays empty.
        if (TextUtils.isEmpty(deprecatedDatabasesString)) {
            return;
        }
        // For example "60,61" becomes [60, 61]; an entry that is not an integer makes parseInt
        // throw NumberFormatException.
        String[] deprecatedDatabasesList = deprecatedDatabasesString.split(",");
        for (String version : deprecatedDatabasesList) {
            deprecatedDatabases.add(Integer.parseInt(version));
        }
    }

    public static synchronized GOSQLiteProvider getInstance(Context context) {

        if (instance == null) {
            instance = new GOSQLiteProvider(context);
        }

        return instance;
    }

    /**
     * Duplicates are not filtered; saving at once keeps the queue across restarts.
     */
    public void addDeprecatedDatabase(int version) {
        deprecatedDatabases.add(version);
        this.saveDeprecatedDatabases();
    }

    /**
     * Closes the handle but keeps the field, so the next getDatabase sees it closed and reopens
     * through its file checks.
     */
    public void delete() {
        if (database != null && database.isOpen()) {
            database.close();
        }

        int languagesSize = GOLocaleManager.Companion.from(context).getLangSize();
        int scheduleVersion = GOUpdateManager.from(context).getCurrentDatabaseVersion();

        for (int langIndex = 0; langIndex < languagesSize; langIndex++) {
            // Only the main file of the current version is removed for each language index;
            // journals are left.
            context.getDatabasePath(Build.getDatabaseName(langIndex, scheduleVersion)).delete();
        }

        GOUpdateService.resetCurrentDatabaseVersion(context);
    }

    public void deleteDeprecatedDatabases() {
        int languagesSize = GOLocaleManager.Companion.from(context).getLangSize();
        // Every queued version is removed for every language index, whether or not its files
        // exist.
        for (int deprecatedDatabaseVersion : this.deprecatedDatabases) {
            for (int langIndex = 0; langIndex < languagesSize; langIndex++) {
                File deprecatedDatabase = context.getDatabasePath(Build.getDatabaseName(langIndex, deprecatedDatabaseVersion));
                // The boolean results of delete are ignored, so the list is cleared even if a file
                // survives.
                deprecatedDatabase.delete();
                // Also removes SQLite's rollback journal, which sits beside the database with a
                // "-journal" suffix.
                File deprecatedDatabaseJournal = new File(deprecatedDatabase.getAbsolutePath() + "-journal");
                deprecatedDatabaseJournal.delete();
            }
        }
        this.deprecatedDatabases.clear();
        this.saveDeprecatedDatabases();
    }

    public SQLiteDatabase getDatabase() {

        // A read-only handle is not reused; it is replaced by a newly opened one.
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database;
        }

        int scheduleVersion = GOUpdateManager.from(context).getCurrentDatabaseVersion();
        String dbName = Build.getDatabaseName(GOLocaleManager.Companion.from(context).getLanguage(), scheduleVersion);

        // Example: stored version 60 falls back to the bundled copy, while version 70 with its
        // file present opens goevent_<lang>_70.db directly.
        if (!context.getDatabasePath(dbName).exists()
                || scheduleVersion == GOUpdateService.SCHEDULE_VERSION_NOT_SET
                || scheduleVersion < 64) {

            int languagesSize = GOLocaleManager.Companion.from(context).getLangSize();
            // Copies the bundle for every language, not just the current one, so a later language
            // switch finds its version-64 file.
            for (int langIndex = 0; langIndex < languagesSize; langIndex++) {
                final File outputFile = context.getDatabasePath(Build.getDatabaseName(langIndex, 64));
                final String databaseFilePath = outputFile.getAbsolutePath();
                this.copyDatabaseFromAssets(databaseFilePath, langIndex);
                final SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databaseFilePath, null);
                // Stamps SQLite's user_version so the copied file reports version 64.
                db.setVersion(64);
                db.close();
            }

            // Queues the replaced version's files for deletion, unless that version is 64, whose
            // files were just copied. This reads the version before it is reinitialised on the
            // next line.
            if (scheduleVersion != GOUpdateService.SCHEDULE_VERSION_NOT_SET && scheduleVersion != 64) {
                this.addDeprecatedDatabase(GOUpdateManager.from(context).getCurrentDatabaseVersion());
            }
            GOUpdateService.initialiseDatabaseVersionToBundleVersion(context);

            // Opens the fresh copy for the current language by name, which resolves to the same
            // database directory used by getDatabasePath.
            database = context.openOrCreateDatabase(Build.getDatabaseName(GOLocaleManager.Companion.from(context).getLanguage(), 64), Context.MODE_PRIVATE, null);
        } else {
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        }

        return database;
    }

    public void resetDatabase() {
        // Dropping the cached reference forces getDatabase to rerun its existence and version
        // checks.
        database = null;
        getDatabase();
    }

    /**
     * Overwrites outputPath with asset schedule_<lang>.sqlite, for example lang 2 gives
     * "schedule_2.sqlite". On an IOException the copy stops and throws SQLiteException, so no
     * partial copy is stamped and opened as version 64.
     */
    private void copyDatabaseFromAssets(String outputPath, int lang) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Check that the directory exists.
            new File(outputPath).getParentFile().mkdirs();

            in = context.getAssets().open(String.format(Build.ORIGIN_DATABASE, lang));
            // The false flag truncates any existing file, so a stale copy is fully replaced.
            out = new BufferedOutputStream(new FileOutputStream(outputPath, false));
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream; each chunk writes only the bytes actually read.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();

        } catch (IOException e) {
            throw new SQLiteException("Could not copy the bundled database to " + outputPath, e);
        } finally {
            // Output is closed before input, and failures while closing are swallowed so they
            // cannot mask the copy result.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private void saveDeprecatedDatabases() {
        // Example: [60, 61] becomes "60,61"; the trailing comma is trimmed, and an empty list
        // stores an empty string, which the constructor reads back as no entries.
        StringBuilder deprecatedDatabasesString = new StringBuilder();
        for (int deprecatedDatabaseVersion : this.deprecatedDatabases) {
            deprecatedDatabasesString.append(deprecatedDatabaseVersion);
            deprecatedDatabasesString.append(",");
        }
        if (deprecatedDatabasesString.length() > 0) {
            deprecatedDatabasesString.setLength(deprecatedDatabasesString.length() - 1);
        }
        // apply writes to disk asynchronously.
        preferences.edit().putString(deprecatedDatabasesKey, deprecatedDatabasesString.toString()).apply();
    }
}
