/*
 * Drives the over-the-air update service against StubServer and checks what it installs,
 * broadcasts and records. setUp starts StubServer, resets its OTA state, makes a temporary folder
 * and registers a local receiver that records each OTA broadcast. It also checks that text 110
 * starts as "Loading...". publish builds version 65 from a copy of the bundled schedule asset and
 * a generated design image. update runs the service for an intent, and names reduces the recorded
 * request paths to their last segment so tests can compare the order of downloads.
 */
package com.allevan.android.goevent.goframework.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.root.mobile.MainMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

public class GOUpdateServiceTest extends AppTest {

    /**
     * The receiver fills this list in arrival order, with either the OTA type or "finished".
     */
    private final List<String> broadcasts = new ArrayList<>();
    private File dir;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.OTA.reset();
        dir = Files.createTempDirectory("ota").toFile();
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The finished extra takes precedence, so a finishing broadcast is recorded as
                // "finished" whatever type it carries.
                broadcasts.add(intent.hasExtra("com.allevan.android.goevent.gcframework.extra.EXTRA_OTA_FINISHED") ? "finished"
                        : intent.getStringExtra("com.allevan.android.goevent.gcframework.extra.OTA_TYPE"));
            }
        }, new IntentFilter("com.allevan.android.goevent.gcframework.action.OTA"));
        // Sets the baseline text that the update tests later compare against.
        assertEquals("Loading...", GOTextManager.from(context()).getString(110));
    }

    /** Publishes version 65: the bundled schedule with text 110 changed, and a 3x5 design_general_empty. */
    private void publish() throws Exception {
        File db = new File(dir, "schedule.sqlite");
        try (InputStream in = context().getAssets().open("schedule_0.sqlite")) {
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Changing text 110 is how the tests later tell whether the new schedule was installed.
        database.execSQL("UPDATE Texts SET text = ? WHERE id = ?", new Object[]{"Updated", 110});
        database.close();
        File design = new File(dir, "design");
        design.mkdirs();
        // A width of 3 tells the new image apart from the installed one, which the failure test
        // expects to be 64 wide.
        ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", new File(design, "design_general_empty.png"));
        StubServer.OTA.publish(65, db, design);
    }

    private void update(Intent intent) {
        // onHandleIntent is called directly, so the update work runs synchronously on the test
        // thread.
        Robolectric.buildService(GOUpdateService.class, intent).create().get().onHandleIntent(intent);
        // Idling the main looper delivers anything posted to it, such as the broadcasts, before
        // the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean lastFailed() {
        // Reads the failure flag from the "goevent" secure preferences, treating an absent flag as
        // false.
        return new SecureSharedPreferences("goevent", context()).getBoolean(GOUpdateManager.LAST_UPDATE_FAILED_KEY, false);
    }

    @Test
    public void installsNewerScheduleAndImages() throws Exception {
        publish();
        // Setting up the main activity starts the update service, and the test runs the service
        // with that started intent.
        Robolectric.buildActivity(MainMobileActivity.class).setup();
        update(shadowOf((Application) context()).getNextStartedService());

        // The schedule is announced first, then the images, then the finish.
        assertEquals(Arrays.asList("schedule", "images", "finished"), broadcasts);
        assertEquals(65, GOUpdateManager.from(context()).getCurrentDatabaseVersion());
        assertEquals(65, GOUpdateService.getCurrentImagesVersion(context()));
        assertEquals("Updated", GOTextManager.from(context()).getString(110));
        assertTrue(context().getDatabasePath("goevent_0_65.db").exists());
        // The replaced version, 64, is stored as a string under the deprecated databases key.
        assertEquals("64", new SecureSharedPreferences("goevent", context()).getString("deprecated_databases_downloadfestivalaustralia-2020", ""));
        assertEquals(3, GOImageManager.from(context()).getDesignBitmap("design_general_empty").getWidth());
        assertFalse(lastFailed());

        StubServer.OTA.getRequests().clear();
        broadcasts.clear();
        // With nothing newer published, a second run requests only the version, three times, and
        // still broadcasts finished.
        update(new Intent());
        assertEquals(Arrays.asList("version", "version", "version"), names());
        assertEquals(Arrays.asList("finished"), broadcasts);
    }

    @Test
    public void failureKeepsOldDataAndSkipsLaterTasks() throws Exception {
        publish();
        // A 500 status stops the run after the version request, sets the failure flag and sends no
        // broadcast.
        StubServer.OTA.failWith(500);
        update(new Intent());
        assertEquals(Arrays.asList("version"), names());
        assertTrue(lastFailed());
        assertTrue(broadcasts.isEmpty());

        // After failWith(0) the version request succeeds, as the schedule download that follows
        // shows.
        StubServer.OTA.failWith(0);
        StubServer.OTA.getRequests().clear();
        // Unreadable bytes for both parts make the run stop after fetching the schedule, without
        // requesting images. The database version, image version, text and image all stay at 64.
        StubServer.OTA.publish(65, "broken".getBytes(), "broken".getBytes());
        update(new Intent());
        assertEquals(Arrays.asList("version", "schedule.zip"), names());
        assertTrue(lastFailed());
        assertTrue(broadcasts.isEmpty());
        assertEquals(64, GOUpdateManager.from(context()).getCurrentDatabaseVersion());
        assertEquals(64, GOUpdateService.getCurrentImagesVersion(context()));
        assertEquals("Loading...", GOTextManager.from(context()).getString(110));
        assertEquals(64, GOImageManager.from(context()).getDesignBitmap("design_general_empty").getWidth());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (String path : StubServer.OTA.getRequests()) {
            names.add(path.substring(path.lastIndexOf('/') + 1));
        }
        return names;
    }
}
