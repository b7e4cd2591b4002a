package com.allevan.android.goevent.goframework.beacons;

import android.content.Context;
import android.util.Log;

import com.allevan.android.goevent.goframework.beacons.model.GOBeaconRegion;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the beacon regions from the beacons_config setting: a JSON list of regions, each with
 * its triggers. Only the regions that can be made valid are kept. T is the SDK's region type.
 */
public class GOBeaconRegionProvider<T> {
    public static final String LOG_TAG = "GOBeaconRegionProvider";

    /**
     * A model parsed from JSON that checks, and if need be trims, itself after parsing.
     */
    public interface ValidableModel {
        boolean tryToMakeValid(Context context);
    }

    private final List<GOBeaconRegion<T>> goBeaconRegion = new ArrayList<>();

    /**
     * @param json the beacons_config setting; null or unreadable JSON gives no region.
     */
    @SuppressWarnings("unchecked")
    public GOBeaconRegionProvider(Context context, String json) {
        if (json == null) {
            return;
        }
        try {
            GOBeaconRegion<T>[] regions = new Gson().fromJson(json, GOBeaconRegion[].class);
            if (regions != null) {
                for (GOBeaconRegion<T> region : regions) {
                    if (region != null && region.tryToMakeValid(context)) {
                        goBeaconRegion.add(region);
                    }
                }
            }
        } catch (JsonParseException e) {
            Log.w(LOG_TAG, "Invalid beacons_config", e);
        }
    }

    public List<GOBeaconRegion<T>> getGoBeaconRegion() {
        return goBeaconRegion;
    }

    /**
     * @return the region whose attached SDK region equals the given one, null when none does.
     */
    public GOBeaconRegion<T> findGoBeaconRegion(T sdkRegion) {
        for (GOBeaconRegion<T> region : goBeaconRegion) {
            if (region.getManufacturerBeaconRegion() != null && region.getManufacturerBeaconRegion().equals(sdkRegion)) {
                return region;
            }
        }
        return null;
    }
}
