package com.allevan.android.goevent.goframework.manager.map;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.manager.GOManager;
import com.allevan.android.goevent.goframework.manager.map.model.Map;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The maps of the event, read from the Maps table of the schedule database.
 */
public class GOMapManager implements GOManager {

    // SINGLETON
    private static GOMapManager instance;

    // MEMBERS
    private final Context context;
    private SparseArray<Map> maps = new SparseArray<>();
    private List<Map> mapsList = new ArrayList<>();

    private GOMapManager(Context context) {
        this.context = context;
        this.update(true);
    }

    /**
     * Implementation of the singleton constructor.
     *
     * @param context will be used to get the db.
     * @return {@link GOMapManager} instance.
     */
    public static GOMapManager from(Context context) {
        if (instance == null) {
            instance = new GOMapManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
        this.update(true);
    }

    /**
     * @return the maps by map id.
     */
    public SparseArray<Map> getMaps() {
        return maps;
    }

    /**
     * @return the maps in id order.
     */
    public List<Map> getMapsList() {
        return mapsList;
    }

    /**
     * Loads the maps when none is loaded yet.
     */
    public void update() {
        this.update(false);
    }

    /**
     * @param force reloads the maps even when some are loaded, e.g. after the schedule database
     *              was updated.
     */
    public void update(boolean force) {
        if (!force && maps.size() > 0) {
            return;
        }

        SparseArray<Map> loadedMaps = new SparseArray<>();
        List<Map> loadedMapsList = new ArrayList<>();

        Cursor statement = GCSQLiteUtils.rawQuery(GOSQLiteProvider.getInstance(context).getDatabase(), "SELECT id, friend_finder_activated FROM Maps ORDER BY id");

        if (statement != null) {
            while (statement.moveToNext()) {
                Map map = new Map(statement.getInt(0), statement.getInt(1) == 1);
                loadedMaps.put(map.getId(), map);
                loadedMapsList.add(map);
            }
            statement.close();
        }

        this.maps = loadedMaps;
        this.mapsList = loadedMapsList;
    }
}
