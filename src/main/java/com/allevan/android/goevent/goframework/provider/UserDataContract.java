/*
 * Names user-owned data as content URIs and MIME types under the userdata authority. Each class
 * pairs a base URI with a builder that appends a row id. These builders return null for any id at
 * or below zero, so an id of zero is rejected too.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class UserDataContract {

    public static final String CONTENT_AUTHORITY = "com.allevan.downloadfestivalaustralia" + ".userdata";
    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    interface MarkerType {

    }

    interface RecommendationsFromType {

    }

    interface FavoriteActionType {

    }

    interface RecommendationType {

    }

    /**
     * User defined markers of event.
     */
    public static class Markers implements MarkerType, BaseColumns {
        /**
         * The item MIME type lacks the vnd.goevent prefix that the directory type carries.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.marker";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/marker";

        public final static Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("markers").build();

        public static Uri buildMarkerUri(final long rowId) {
            // rowId 0 returns null, so callers must pass 1 or more; rowId 3 gives .../markers/3.
            if (rowId <= 0L) { return null; }
            return CONTENT_URI.buildUpon().appendPath(Long.toString(rowId)).build();
        }
    }


    public static class FavoriteActions implements FavoriteActionType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.favoriteactions";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("favorite_actions").build();

        /**
         * Follows the same rule as buildMarkerUri: id 12 gives .../favorite_actions/12, and 0
         * gives null.
         */
        public static Uri buildFavoritesUri(final long rowId) {
            if (rowId <= 0L) { return null; }
            return CONTENT_URI.buildUpon().appendPath(Long.toString(rowId)).build();
        }
    }

    /**
     * Without BaseColumns this class inherits no _ID, and its path segment is values rather than
     * recommendations.
     */
    public static class Recommendations implements RecommendationType {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.values";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("values").build();

        public static Uri buildRecommendationsUri(final long rowId) {
            if (rowId <= 0L) { return null; }
            return CONTENT_URI.buildUpon().appendPath(Long.toString(rowId)).build();
        }
    }

    public static class RecommendationsFroms implements RecommendationsFromType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.recommendationsfroms";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("recommendationsfroms").build();

        /**
         * Has the same name as Recommendations.buildRecommendationsUri but builds under
         * recommendationsfroms: id 9 gives .../recommendationsfroms/9.
         */
        public static Uri buildRecommendationsUri(final long rowId) {
            if (rowId <= 0L) { return null; }
            return CONTENT_URI.buildUpon().appendPath(Long.toString(rowId)).build();
        }
    }

}
