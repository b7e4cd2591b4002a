package com.allevan.android.goevent.derivation;

public class Constants {

    private Constants() {}

    /**
     * Where today stands against the event dates.
     */
    public enum GOSchedulePeriod {
        Before,
        During,
        After,
        Unknown
    }

    /**
     * Sort modes of the Discover lists, indexed by the discover_sortorder and
     * discover_venue_sortorder settings (see the Requests.DISCOVER_SORT_ORDER_* clauses).
     */
    public enum DiscoverSortMode {
        Alphabetical,
        Random,
        HeadlinersThenAlphabetical,
        HeadlinersThenRandom
    }
}
