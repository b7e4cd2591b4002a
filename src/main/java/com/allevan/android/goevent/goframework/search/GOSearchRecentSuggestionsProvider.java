/*
 * Registers a recent-search suggestions provider under a fixed authority, storing only the query
 * text of each search (no second line).
 */
package com.allevan.android.goevent.goframework.search;

import android.content.SearchRecentSuggestionsProvider;

public class GOSearchRecentSuggestionsProvider extends SearchRecentSuggestionsProvider {

    public static final String AUTHORITY =
            "com.allevan.downloadfestivalaustralia" + ".searchSuggestions";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public GOSearchRecentSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
