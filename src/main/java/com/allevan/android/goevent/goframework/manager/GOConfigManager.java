package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.gcframework.util.GCDateUtils;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * GOConfigManager try to simplify the access to the Settings in SQLite database
 */
public class GOConfigManager implements GOManager {
    public enum ScheduleMode {
        DAILY_LISTING,
        FULL_LISTING;
    }

    // SINGLETON
    private static GOConfigManager instance;

    // MEMBERS
    private HashMap<String, String> config;

    /**
     * Constructor
     *
     * @param context will be used to get the db.
     */
    public GOConfigManager(Context context) {
        this.loadConfig(context);
    }

    /**
     * @param context will be used to get db and statement.
     */
    private void loadConfig(Context context) {
        // The map is assigned only after the whole table is read, so readers see either the old or
        // the new config.
        HashMap<String, String> kvpairs = new HashMap<>();

        Cursor statement = GCSQLiteUtils.rawQuery(GOSQLiteProvider.getInstance(context).getDatabase(), "SELECT config_key, value FROM AppConfiguration");

        if (statement != null) {
            while (statement.moveToNext()) {
                String key = statement.getString(0);
                String value = statement.getString(1);

                // Rows with an empty key or value are dropped, so getString returns null for them
                // as if absent. A repeated key keeps the last row read.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    kvpairs.put(key, value);
                }
            }
            statement.close();
        }

        this.config = kvpairs;
    }

    /**
     * Implementation of the singleton constructor.
     *
     * @param context will be used to get application context.
     * @return {@link GOConfigManager} instance.
     */
    public static GOConfigManager from(Context context) {
        if (instance == null) {
            instance = new GOConfigManager(context);
        }
        return instance;
    }

    /**
     * Function called after a manager has updated its database, or when the app start for all managers.
     */
    @Override
    public void flush(Context context) {
        this.loadConfig(context);
    }

    /**
     * Try to parse the selected value to Boolean
     *
     * @param key setting value, can't be NULL
     * @return the parsed boolean value, false if the value can't be parsed.
     */
    public boolean getBoolean(String key) {
        try {
            // parseBoolean does not throw. It is true only for "true" in any case, and false for
            // null or any other text.
            return Boolean.parseBoolean(getString(key));
        } catch (Exception e) {
            return false;
        }
    }

    public Constants.GOSchedulePeriod getCurrentPeriod(Context context) {
        return this.getCurrentPeriod(context, 0, 0);
    }

    /**
     * @return the specific default sort mode of the Discover according to the app configuration.
     */
    public Constants.DiscoverSortMode getDiscoverSortMode() {
        return this.toDiscoverSortMode(getInt("discover_sortorder"));
    }

    /**
     * Returns Unknown if any date is null. The bounds are inclusive: a date equal to the shifted
     * start or end counts as During. A negative shift moves the bound earlier, so -3 starts During
     * three days before the start date.
     */
    public Constants.GOSchedulePeriod getGenericCurrentPeriod(final Date startingDate, final Date endingDate, final int startShiftInDays, final int endShiftInDays) {
        Constants.GOSchedulePeriod currentPeriod = Constants.GOSchedulePeriod.Unknown;
        final Date currentDate = GCSQLiteUtils.dateToSQLiteDate(new Date());

        if ((currentDate != null) && (startingDate != null) && (endingDate != null)) {
            Date shiftedStartingDate = startingDate;

            if (startShiftInDays != 0) {
                shiftedStartingDate = GCDateUtils.dateByAddingDays(startingDate, startShiftInDays);
            }

            Date shiftedEndingDate = endingDate;
            if (endShiftInDays != 0) {
                shiftedEndingDate = GCDateUtils.dateByAddingDays(endingDate, endShiftInDays);
            }

            // Set the period.
            currentPeriod = currentDate.before(shiftedStartingDate) ? Constants.GOSchedulePeriod.Before
                    : currentDate.after(shiftedEndingDate) ? Constants.GOSchedulePeriod.After
                    : Constants.GOSchedulePeriod.During;
        }

        return currentPeriod;
    }

    /**
     * Try to parse the selected value to integer
     *
     * @param key setting value, can't be NULL
     * @return value if the setting is parsable to integer, 0 otherwise
     */
    public int getInt(String key) {
        try {
            // A missing key gives null, whose parse error is caught, returning 0.
            return Integer.parseInt(getString(key));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A schedule module can only be displayed in daily or in a full listing, depending on the list of modules.
     *
     * @return FULL_LISTING when the first schedule module found is the full listing one, DAILY_LISTING otherwise.
     */
    public ScheduleMode getScheduleMode() {
        ScheduleMode scheduleMode = ScheduleMode.DAILY_LISTING;
        // The first entry among shows, showsdaily and showsfull decides the mode. With this list
        // that is shows, so the result is DAILY_LISTING.
        String[] parts = TextUtils.split("discover,artists,maps,shows,infos,htmlcity/444444,url/100001,htmlcity/55555,cityselector", ",");
        for (String module : parts) {
            if (module.equals("shows") || module.equals("showsdaily")) {
                scheduleMode = ScheduleMode.DAILY_LISTING;
                break;
            } else if (module.equals("showsfull")) {
                scheduleMode = ScheduleMode.FULL_LISTING;
                break;
            }
        }
        return scheduleMode;
    }

    /**
     * @param key you want to get her value
     * @return value if key exist, null otherwise.
     */
    public String getString(String key) {
        return this.config.get(key);
    }

    /**
     * Get settings with "#token" or "$token"
     *
     * @param key setting value, can't be NULL
     * @return the setting without any # or $, the setting itself if empty, null if setting not set.
     */
    public String getToken(String key) {
        String tokenString = getString(key);
        // Removes every # and $ anywhere in the value. For example, #abc$ becomes abc.
        return TextUtils.isEmpty(tokenString) ? tokenString : tokenString
                .replace("#", "")
                .replace("$", "");
    }

    /**
     * @return the specific default sort mode of the Discover Venues according to the app configuration.
     */
    public Constants.DiscoverSortMode getVenueDiscoverSortMode() {
        return this.toDiscoverSortMode(getInt("discover_venue_sortorder"));
    }

    /**
     * Returns the same period as getCurrentPeriod.
     *
     * @param context will be used to get the current period.
     * @return {@link Constants.GOSchedulePeriod}
     */
    public Constants.GOSchedulePeriod goliveAwareCurrentPeriod(Context context) {
        return getCurrentPeriod(context);
    }


    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("ConfigManager [\n");

        for (Map.Entry<String, String> kvpair : this.config.entrySet()) {
            result.append(kvpair.getKey())
                    .append("=>")
                    .append(kvpair.getValue())
                    .append("\n");
        }

        return result.append("]").toString();
    }

    /**
     * With no festival index (currentFestival[4] == 0), or missing dates, the result is Before,
     * never Unknown.
     */
    public Constants.GOSchedulePeriod getCurrentPeriod(final Context context, final int startShiftInDays, final int endShiftInDays) {
        final int[] currentFestival = GOMultiCityUtils.getSelectedCityArray(context);

        if (currentFestival[4] != 0) {
            final GOTextManager textManager = GOTextManager.from(context);

            final Date startingDate = GCSQLiteUtils.dateFromSQLiteDate(textManager.getString(110200 + currentFestival[4]));
            final Date endingDate = GCSQLiteUtils.dateFromSQLiteDate(textManager.getString(110300 + currentFestival[4]));

            // The end gets one extra day, so the result stays During up to one day after the
            // stored end date.
            Constants.GOSchedulePeriod currentPeriod = this.getGenericCurrentPeriod(startingDate, endingDate, startShiftInDays, endShiftInDays + 1);

            if (currentPeriod == Constants.GOSchedulePeriod.Unknown) {
                currentPeriod = Constants.GOSchedulePeriod.Before;
            }

            return currentPeriod;
        } else {
            return Constants.GOSchedulePeriod.Before;
        }
    }

    /**
     * Convert to the enum DiscoverSortMode the value passed in argument
     *
     * @param value to be convert in enum, should be smaller than DiscoverSortMode.values().length
     * @return the enum which match the value parameter otherwise it return {@link Constants.DiscoverSortMode}.Random
     */
    private Constants.DiscoverSortMode toDiscoverSortMode(int value) {
        // For the current default sort order.
        return (Constants.DiscoverSortMode.values().length > value) ? Constants.DiscoverSortMode.values()[value]
                // the default value
                : Constants.DiscoverSortMode.Random;
    }

}
