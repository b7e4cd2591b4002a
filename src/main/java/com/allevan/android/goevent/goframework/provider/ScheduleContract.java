package com.allevan.android.goevent.goframework.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class ScheduleContract {

    public static final String CONTENT_AUTHORITY = "com.allevan.downloadfestivalaustralia" + ".schedule";
    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Empty marker interfaces; implementing one adds no fields or methods.
     */
    interface DateType {

    }

    /**
     * Implemented only by Events, Venues and Artists, so code can treat those three as one group.
     */
    interface ScheduledType {

    }

    interface EventType {

    }

    interface VenueType {

    }

    interface ArtistType {

    }

    interface ShowType {

    }

    interface PerformanceType {

    }

    interface TextType {

    }

    interface TagType {

    }

    interface AppConfigType {


    }

    interface MobileHomeScreenType {

    }

    /**
     * BaseColumns adds the _ID and _COUNT names. Texts, Tag, AppConfig and MobileHomeScreen do not
     * implement it, so they do not inherit _ID.
     */
    public static class Dates implements DateType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.date";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.date";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("dates").build();

    }

    public static class Events implements EventType, ScheduledType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.event";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.event";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("events").build();

    }

    public static class Venues implements VenueType, ScheduledType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.venue";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.venue";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("venues").build();

    }

    public static class Artists implements ArtistType, ScheduledType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.artist";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.artist";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("artists").build();

    }

    public static class Shows implements ShowType, BaseColumns {

        /**
         * The MIME subtype is play, not show, so code that matches on the type must use this
         * string.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.play";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.play";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("shows").build();

    }

    public static class Performances implements PerformanceType, BaseColumns {

        /**
         * The subtype here is cast rather than performance, while the path segment is
         * performances.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.cast";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.cast";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("performances").build();

    }

    /**
     * No BaseColumns here, and this class, like the three after it, has only a directory type, an
     * item type and a URI.
     */
    public static class Texts implements TextType {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.text";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.text";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("texts").build();
    }

    public static class Tag implements TagType {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.tag";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.tag";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("tag").build();

    }

    public static class AppConfig implements AppConfigType {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.app_config";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.app_config";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("app_config").build();
    }

    public static class MobileHomeScreen implements MobileHomeScreenType {
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.mobile_home_screen";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.goevent.mobile_home_screen";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("mobile_home_screen").build();
    }


}
