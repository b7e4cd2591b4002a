package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The app's colours by name: the colour resources (res/values/colors.xml).
 */
public class GOColorManager implements GOManager {

    // SINGLETON
    private static GOColorManager instance;

    // MEMBERS
    private final Context context;

    private GOColorManager(Context context) {
        this.context = context;
    }

    /**
     * Implementation of the singleton constructor.
     *
     * @param context will be used to get application context.
     * @return {@link GOColorManager} instance.
     */
    public static GOColorManager from(Context context) {
        if (instance == null) {
            instance = new GOColorManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }

    /**
     * @param name the name of a colour resource.
     * @return that colour, 0 (transparent) when no colour has that name.
     */
    public int getColor(String name) {
        int colorId = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return colorId == 0 ? 0 : ContextCompat.getColor(context, colorId);
    }
}
