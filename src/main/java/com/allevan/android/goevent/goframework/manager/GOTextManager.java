package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

/**
 * The texts of the schedule database (Texts table, see ScheduleContract.Texts) by id.
 */
public class GOTextManager implements GOManager {

    /**
     * Keys that the texts' contents use.
     */
    public interface StringKey {
        interface Sensible {
            interface TagsFilterSeparator {
                /**
                 * Prefixes of a tagged feature's filters: exclude, filter, restrict.
                 */
                enum FilterType {
                    E,
                    F,
                    R
                }
            }
        }
    }

    // SINGLETON
    private static GOTextManager instance;

    // MEMBERS
    private SparseArray<String> texts;

    private GOTextManager(Context context) {
        this.loadTexts(context);
    }

    /**
     * Implementation of the singleton constructor.
     *
     * @param context will be used to get the db.
     * @return {@link GOTextManager} instance.
     */
    public static GOTextManager from(Context context) {
        if (instance == null) {
            instance = new GOTextManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The map is assigned only after the whole table is read, as GOConfigManager does.
     */
    private void loadTexts(Context context) {
        SparseArray<String> loadedTexts = new SparseArray<>();

        Cursor statement = GCSQLiteUtils.rawQuery(GOSQLiteProvider.getInstance(context).getDatabase(), "SELECT id, text FROM Texts");

        if (statement != null) {
            while (statement.moveToNext()) {
                loadedTexts.put(statement.getInt(0), statement.getString(1));
            }
            statement.close();
        }

        this.texts = loadedTexts;
    }

    @Override
    public void flush(Context context) {
        this.loadTexts(context);
    }

    /**
     * @return the text of that id, "" when there is none.
     */
    public String getString(int id) {
        String text = texts.get(id);
        return text == null ? "" : text;
    }
}
