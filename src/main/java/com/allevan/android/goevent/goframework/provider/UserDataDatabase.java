package com.allevan.android.goevent.goframework.provider;

import android.content.Context;

/**
 * The database of the user's data (UserDataContract).
 */
public class UserDataDatabase {

    public static final String DATABASE_NAME = "userdata.db";

    private UserDataDatabase() {}

    public static void delete(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }
}
