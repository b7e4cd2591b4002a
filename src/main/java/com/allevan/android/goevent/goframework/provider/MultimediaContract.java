/*
 * Names video, photo and album data under the multimedia authority as content URIs and MIME types.
 * Each class builds item URIs by appending the decimal id to its base path. The builders return
 * null for negative ids, so callers must check for null before querying.
 */
package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class MultimediaContract {

    public static final String CONTENT_AUTHORITY = "com.allevan.downloadfestivalaustralia" + ".multimedia";
    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Marker interfaces with no members; they only give each class a shared type.
     */
    interface VideoType {

    }

    interface PhotoType {

    }

    interface AlbumType {

    }

    /**
     * BaseColumns supplies the _ID and _COUNT column names to Videos, Photos and Albums.
     */
    public static class Videos implements VideoType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.video";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.video";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("videos").build();

        public static Uri buildVideoUri(final long id) {
            if (id < 0L) { return null; }
            // Appending Long.toString(id) gives the same path as ContentUris.withAppendedId: id 5
            // gives .../videos/5, and id 0 is allowed.
            return CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
        }

    }


    public static class Photos implements PhotoType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.photo";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.photo";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("photos").build();

        public static Uri buildPhotoUri(final long id) {
            if (id < 0L) { return null; }
            return CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
        }

        public static Uri buildPhotosForAlbumUri(final long id) {
            if (id < 0L) { return null; }
            return Albums.CONTENT_URI.buildUpon().appendPath(Long.toString(id)).appendPath("photos").build();
        }

    }

    public static class Albums implements AlbumType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.album";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.album";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("albums").build();

        public static Uri buildAlbumUri(final long id) {
            if (id < 0L) { return null; }
            return CONTENT_URI.buildUpon().appendPath(Long.toString(id)).build();
        }

    }

}
