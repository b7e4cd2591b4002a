package com.allevan.android.goevent.goframework.provider;

import android.content.Context;

/**
 * The database of the feeds (FeedContract).
 */
public class FeedDatabase {

    public static final String DATABASE_NAME = "feed.db";

    private FeedDatabase() {}

    public static void delete(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
