/*
 * Checks what GoeventApplication.onCreate keeps and clears at start-up, depending on the
 * application version stored in the "goevent" preferences. The start helper plants a marker in
 * each kind of local state: a resource file, a feed database, messaging and notification
 * preferences, an edited schedule text and an image version of 70. It then reruns onCreate over a
 * chosen stored version and reports the survivors as one string. The test walks through no stored
 * version, 65, 64 and a deleted schedule database, then checks the managers' order and
 * flushManagers.
 */
package com.allevan.android.goevent.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOFileUtils;
import com.allevan.android.goevent.goframework.util.GOUtils;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;

public class GoeventApplicationTest extends AppTest {

    private SharedPreferences prefs(String name) {
        return context().getSharedPreferences(name, 0);
    }

    private SQLiteDatabase schedule() {
        return GOSQLiteProvider.getInstance(context()).getDatabase();
    }

    /** Starts a new process over the stored version (-1: none); tells what is left. */
    private String start(int storedVersion) throws Exception {
        File file = new File(GOFileUtils.getResourcesPath(context()), "file");
        file.createNewFile();
        context().openOrCreateDatabase("feed.db", 0, null).close();
        prefs(GOUtils.getMessagingPrefs()).edit().putString("token", "t").commit();
        prefs(GOUtils.NOTIFICATION_PREFS).edit().putString("alert", "a").commit();
        schedule().execSQL("UPDATE Texts SET text = 'changed' WHERE id = 110");
        String key = GOUtils.getApplicationVersionKey();
        SharedPreferences.Editor editor = prefs("goevent").edit().putInt("current_image_version_downloadfestivalaustralia-2020", 70);
        (storedVersion < 0 ? editor.remove(key) : editor.putInt(key, storedVersion)).commit();
        // Runs before onCreate so that, as in a new process, the rerun does not reuse instances
        // left from the previous start.
        resetSingletons();
        ((GoeventApplication) context()).onCreate();
        // Whatever was stored (none, 64 or 65), onCreate leaves 65 behind.
        assertEquals(65, prefs("goevent").getInt(key, 0));
        // Each surviving marker adds its word, while the text and image version are always
        // appended; a full wipe gives "Loading... 64" and nothing wiped gives "feed file token
        // alert changed 70".
        return (context().getDatabasePath("feed.db").exists() ? "feed " : "") + (file.exists() ? "file " : "")
                + (prefs(GOUtils.getMessagingPrefs()).contains("token") ? "token " : "")
                + (prefs(GOUtils.NOTIFICATION_PREFS).contains("alert") ? "alert " : "")
                + GOTextManager.from(context()).getString(110)
                + " " + GOUpdateService.getCurrentImagesVersion(context());
    }

    @Test
    public void firstRunSameVersionAndUpgrade() throws Exception {
        SQLiteDatabase db = schedule();
        assertEquals(64, db.getVersion());
        // A stored version below the bundle's is replaced, its files deleted on the next start.
        File old = context().getDatabasePath("goevent_0_63.db");
        File journal = new File(old.getPath() + "-journal");
        assertTrue(old.createNewFile() && journal.createNewFile());
        db.close();
        prefs("goevent").edit().putInt("current_database_version_downloadfestivalaustralia-2020", 63).commit();
        String id = prefs("goevent").getString(GOUtils.getGcUserIdKey(), "");
        assertEquals(36, id.length());
        // No stored version wipes every marker and 65 keeps them all. 64 keeps only the feed
        // database, resetting the file, both preferences, the text and the image version to 64.
        assertEquals("Loading... 64", start(-1));
        assertFalse(old.exists() || journal.exists());
        assertEquals("feed file token alert changed 70", start(65));
        assertEquals("feed Loading... 64", start(64));
        // A missing file of the stored version is copied again, and kept.
        schedule().close();
        assertTrue(context().getDatabasePath("goevent_0_64.db").delete());
        assertEquals("feed file token alert changed 70", start(65));
        // The user id read before any start outlives both wipes.
        assertEquals(id, prefs("goevent").getString(GOUtils.getGcUserIdKey(), ""));

        Field managers = GoeventApplication.class.getDeclaredField("managers");
        managers.setAccessible(true);
        String names = "";
        for (Object manager : (Iterable<?>) managers.get(context())) {
            // Strips every "GO" and "Manager", so GOTextManager becomes "Text"; the list follows
            // the order of the managers field.
            names += manager.getClass().getSimpleName().replaceAll("GO|Manager", "") + " ";
        }
        assertEquals("Locale Resource Metrics Analytics Config Image Text Favorite Update Alert Audio MobileHomeScreen Map "
                + "Date Ad Account Tag Location Color FriendsFinder Beacon Colocator Rating BasketPersistence FanJourney ", names);
        schedule().execSQL("UPDATE Texts SET text = 'new' WHERE id = 110");
        ((GoeventApplication) context()).flushManagers();
        assertEquals("new", GOTextManager.from(context()).getString(110));
    }
}
