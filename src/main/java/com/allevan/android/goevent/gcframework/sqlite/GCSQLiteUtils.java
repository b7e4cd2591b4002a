package com.allevan.android.goevent.gcframework.sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Queries and the dates of the SQLite databases, whose dates are written "yyyy-MM-dd".
 */
public class GCSQLiteUtils {

    private static final String SQLITE_DATE_FORMAT = "yyyy-MM-dd";

    private GCSQLiteUtils() {}

    /**
     * @return the cursor of the query, null when the query fails.
     */
    public static Cursor rawQuery(SQLiteDatabase database, String sql) {
        try {
            return database.rawQuery(sql, null);
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * @return the start of that day, null for null or a text that is no date.
     */
    public static Date dateFromSQLiteDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(SQLITE_DATE_FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * @return the start of the day of that date, as an SQLite date reads back.
     */
    public static Date dateToSQLiteDate(Date date) {
        return dateFromSQLiteDate(new SimpleDateFormat(SQLITE_DATE_FORMAT, Locale.US).format(date));
    }
}
