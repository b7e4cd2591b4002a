package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;

import java.util.HashMap;

/**
 * The city the user has chosen. Each city is an array of five ints: the tag ids of its artists,
 * events, shows and venues, then the offset added to the ids of its texts.
 */
public class GOMultiCityUtils {

    private static final HashMap<String, int[]> CITIES = new HashMap<>();

    static {
        CITIES.put("1", new int[] {11, 12, 13, 14, 1});
        CITIES.put("2", new int[] {21, 22, 23, 24, 2});
    }

    private GOMultiCityUtils() {}

    /**
     * @return the array of the chosen city, all 0 while no city is chosen.
     */
    public static int[] getSelectedCityArray(Context context) {
        int[] cityArray = new int[5];
        String storedArray = new SecureSharedPreferences(GOUtils.SHARED_PREFS, context).getString(GOUtils.getCityIDs(), "");

        if (!TextUtils.isEmpty(storedArray)) {
            String[] ids = storedArray.split(",");
            for (int index = 0; index < cityArray.length; index++) {
                cityArray[index] = Integer.parseInt(ids[index]);
            }
        }

        return cityArray;
    }

    /**
     * Stores the array of the city of that name ("1" or "2"); any other name changes nothing.
     */
    public static void updateAppWithSelectedCity(Context context, String cityName) {
        int[] cityArray = CITIES.get(cityName);

        if (cityArray != null) {
            StringBuilder storedArray = new StringBuilder();
            for (int id : cityArray) {
                storedArray.append(storedArray.length() > 0 ? "," : "").append(id);
            }
            new SecureSharedPreferences(GOUtils.SHARED_PREFS, context).edit().putString(GOUtils.getCityIDs(), storedArray.toString()).apply();
        }
    }
}
