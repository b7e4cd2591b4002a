/*
 * Defines the content URIs and MIME types for tweet and RSS feed data under the feed authority.
 * Each nested class exposes a base URI plus builders that append a row id or an RSS type, and the
 * id builders return null for negative ids.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class FeedContract {

    public static final String CONTENT_AUTHORITY = "com.allevan.downloadfestivalaustralia" + ".feed";
    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Empty marker interfaces; implementing them adds no fields or methods.
     */
    interface TweetFeedType {

    }

    interface RssFeedType {

    }

    public static class Tweets implements TweetFeedType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.twitter";
        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("tweets").build();

        public static Uri buildTweetUri(final long rowId) {
            if (rowId < 0L) { return null; }
            return ContentUris.withAppendedId(CONTENT_URI, rowId);
        }


    }

    public static class Rss implements RssFeedType, BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.goevent.rss";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/rss";

        public static final Uri CONTENT_URI = BASE_URI.buildUpon().appendPath("rss").build();

        public static Uri buildRssUri(final long rowId) {
            if (rowId < 0L) { return null; }
            return ContentUris.withAppendedId(CONTENT_URI, rowId);
        }

        /**
         * There is no range check: type 3 yields .../rss/rss_type/3, and a negative type is
         * appended as its text.
         */
        public static Uri buildRssUriForType(final int rssType) {
            return CONTENT_URI.buildUpon().appendPath("rss_type").appendPath(Integer.toString(rssType)).build();
        }
    }
}
