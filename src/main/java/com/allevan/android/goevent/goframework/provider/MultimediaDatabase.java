package com.allevan.android.goevent.goframework.provider;

import android.content.Context;

/**
 * The database of the photos, videos and albums (MultimediaContract).
 */
public class MultimediaDatabase {

    public static final String DATABASE_NAME = "multimedia.db";

    private MultimediaDatabase() {}

    public static void delete(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
