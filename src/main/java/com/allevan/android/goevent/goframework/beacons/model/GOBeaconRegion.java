/*
 * Holds one beacon region as read through Gson field names (uuid, major, minor, is_active,
 * triggers), plus a vendor-specific region object of type T attached later. tryToMakeValid filters
 * the region in place: it rejects incomplete or inactive regions, keeps only triggers that
 * validate themselves, and accepts the region only if at least one trigger remains. getIdentifier
 * builds a string key from uuid, major and minor.
 */
package com.allevan.android.goevent.goframework.beacons.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.allevan.android.goevent.goframework.beacons.GOBeaconRegionProvider;
import com.allevan.android.goevent.goframework.beacons.model.trigger.GOBeaconTrigger;

import java.util.ArrayList;
import java.util.UUID;

public class GOBeaconRegion<T> implements GOBeaconRegionProvider.ValidableModel {
    @SerializedName("uuid")
    private UUID uuid;
    @SerializedName("major")
    private Integer major;
    @SerializedName("minor")
    private Integer minor;
    @SerializedName("is_active")
    private Boolean active;
    @SerializedName("triggers")
    private ArrayList<GOBeaconTrigger> triggers;
    /**
     * Has no SerializedName and is filled only through attachManufacturerBeaconRegion.
     */
    private T manufacturerBeaconRegion;

    public void attachManufacturerBeaconRegion(T manufacturerBeaconRegion) {
        this.manufacturerBeaconRegion = manufacturerBeaconRegion;
    }

    public String getIdentifier() {
        // Joins a fixed prefix with uuid, major and minor separated by underscores, so regions
        // that differ in any of the three get distinct keys; a null field prints as "null".
        return "sampleevent/2020_" + uuid + "_" + major + "_" + minor;
    }

    public int getMajor() {
        return major;
    }

    public T getManufacturerBeaconRegion() {
        return manufacturerBeaconRegion;
    }

    public int getMinor() {
        return minor;
    }

    public ArrayList<GOBeaconTrigger> getTriggers() {
        return triggers;
    }

    public UUID getUuid() {
        return uuid;
    }

    @Override
    public boolean tryToMakeValid(Context context) {
        // active must be present and true, so a missing is_active rejects the region just as false
        // does.
        if (uuid == null
                || major == null
                || minor == null
                || active == null
                || !active) {
            return false;
        } else {
            // try to make a valid trigger.
            ArrayList<GOBeaconTrigger> validTriggers = new ArrayList<>();
            if (triggers != null) {
                for (GOBeaconTrigger trigger : triggers) {
                    if (trigger.tryToMakeValid(context)) {
                        validTriggers.add(trigger);
                    }
                }
            }
            // A region that passes holds a non-null list containing only valid triggers; a null
            // triggers list becomes empty, and the region then fails.
            triggers = validTriggers;
            // a valid region need to have at least one valid trigger.
            return !triggers.isEmpty();
        }
    }
}
