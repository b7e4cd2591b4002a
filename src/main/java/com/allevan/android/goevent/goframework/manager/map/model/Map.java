package com.allevan.android.goevent.goframework.manager.map.model;

/**
 * A map of the event, as the Maps table of the schedule database holds it.
 */
public class Map {

    private final int id;
    private final boolean friendFinderActivated;

    public Map(int id, boolean friendFinderActivated) {
        this.id = id;
        this.friendFinderActivated = friendFinderActivated;
    }

    public int getId() {
        return id;
    }

    /**
     * True when the friends finder is shown on this map.
     */
    public boolean isFriendFinderActivated() {
        return friendFinderActivated;
    }
}
