/*
 * Holds fixed build switches, version strings and the name templates for bundled and local
 * schedule databases.
 */
package com.allevan.android.goevent.goframework.util;

import java.util.Locale;

public class Build {

    private Build() {}

    /**
     * Being false, the release and production checks both return true and info and warning logs
     * stay off.
     */
    public static final boolean IS_DEBUG_MODE = false;
    public static boolean isProjectReleaseMode() {
        return !IS_DEBUG_MODE;
    }
    public static boolean isServerProductionMode() {
        return !IS_DEBUG_MODE;
    }
    public static Boolean isScreengrabMode() {
        // Returns true only when that test class can be loaded from the running app's classpath.
        try {
            Class.forName("com.allevan.android.goevent.tests.ScreengrabTest");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static final boolean INFO_LOGS_ENABLED = IS_DEBUG_MODE;
    public static final boolean WARNING_LOGS_ENABLED = IS_DEBUG_MODE;
    public static final boolean ERROR_LOGS_ENABLED = true;

    // Project version.
    public static final String GOEVENT_VERSION = "6.53.0";
    public static final String COMPILE_GOEVENT_VERSION = "6.53.0";

    // Database.
    public static final String ORIGIN_DATABASE = "schedule_%d.sqlite";
    public static final String TEMP_DATABASE_TEMPLATE = "goevent_%d_%d.db.tmp";

    /**
     * Locale.US keeps the digits ASCII in any device locale; for example language 2 and version 64
     * give "goevent_2_64.db".
     */
    public static final String getDatabaseName(int language, int version){
        return String.format(Locale.US,"goevent_%d_%d.db", language, version);
    }
}
