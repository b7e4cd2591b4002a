/*
 * Tests how the config manager works out the current schedule period and how it reads typed values
 * from the database. The period helper writes two Texts rows as dates relative to today and
 * flushes the text manager. It then asks the config manager for the period with the given start
 * and end shifts. The second test inserts AppConfiguration rows and flushes the config manager
 * before reading them back.
 */
package com.allevan.android.goevent.goframework.manager;

import static com.allevan.android.goevent.derivation.Constants.GOSchedulePeriod.After;
import static com.allevan.android.goevent.derivation.Constants.GOSchedulePeriod.Before;
import static com.allevan.android.goevent.derivation.Constants.GOSchedulePeriod.During;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;

import org.junit.Test;

import java.time.LocalDate;

public class GOConfigManagerTest extends AppTest {

    /** The period once city 1 runs from start to end (days from today). */
    private Constants.GOSchedulePeriod period(Object start, int end, int startShift, int endShift) {
        // One CASE statement writes start to row 110201 and end to row 110301. An Integer start
        // becomes today plus that many days, and any other object is stored as it is, which lets
        // the last assertion store text that is no date.
        GOSQLiteProvider.getInstance(context()).getDatabase().execSQL("UPDATE Texts SET text = CASE id WHEN 110201 "
                + "THEN ? ELSE ? END WHERE id IN (110201, 110301)", new Object[] {start instanceof Integer
                ? LocalDate.now().plusDays((Integer) start) : start, LocalDate.now().plusDays(end)});
        // Flushing makes the period lookup below read the rewritten rows rather than texts the
        // manager already holds.
        GOTextManager.from(context()).flush(context());
        return GOConfigManager.from(context()).getCurrentPeriod(context(), startShift, endShift);
    }

    @Test
    public void periodFollowsTheSelectedCityDates() {
        // No city is selected yet, so the result is Before even though the dates span today.
        assertEquals(Before, period(-1, 1, 0, 0));
        GOMultiCityUtils.updateAppWithSelectedCity(context(), "1");
        assertEquals(During, period(-1, 1, 0, 0));
        assertEquals(Before, period(1, 3, 0, 0));
        // In this case the start is two days ahead, but a start shift of -2 moves it to today,
        // which gives During.
        assertEquals(During, period(2, 3, -2, 0));
        // An end of yesterday still counts as During. An end three days ago counts as During only
        // with an end shift of 2, while an end two days ago with no shift gives After.
        assertEquals(During, period(-3, -1, 0, 0));
        assertEquals(During, period(-3, -3, 0, 2));
        assertEquals(After, period(-3, -2, 0, 0));
        // A start that is not a date makes the period Before.
        assertEquals(Before, period("soon", 1, 0, 0));
    }

    @Test
    public void typedValuesTokensAndSortModes() {
        GOSQLiteProvider.getInstance(context()).getDatabase().execSQL("INSERT INTO AppConfiguration VALUES "
                + "('token', '#ab$c'), ('empty', ''), ('discover_venue_sortorder', '9')");
        GOConfigManager config = GOConfigManager.from(context());
        config.flush(context());
        // The stored "#ab$c" comes back as "abc", so the token drops the # and $ characters.
        assertEquals("abc", config.getToken("token"));
        assertNull(config.getString("empty"));
        // None of these keys was inserted above, so the expected values are what the manager
        // returns for them without this test's rows.
        assertEquals(2, config.getInt("discover_sortorder"));
        assertEquals(0, config.getInt("radio_url"));
        assertTrue(config.getBoolean("beacons_enabled"));
        assertEquals(Constants.DiscoverSortMode.HeadlinersThenAlphabetical, config.getDiscoverSortMode());
        // The last row of a key wins, and 9 is no sort mode.
        assertEquals(Constants.DiscoverSortMode.Random, config.getVenueDiscoverSortMode());
    }
}
