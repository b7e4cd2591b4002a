/*
 * Builds navigation targets for artist, event and venue detail screens. A content URI is matched
 * to a type code and an id. Both values are stored as int extras under EXTRA_GOEVENT_ID and
 * EXTRA_GOEVENT_TYPE. The result is either a modal fragment activity intent or a FragmentIntent
 * for the detail fragment class that DetailViewConfiguration maps to the type.
 */
package com.allevan.android.goevent.goframework;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;

import com.allevan.android.goevent.derivation.DetailViewConfiguration;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.goframework.provider.ScheduleContract;
import com.allevan.android.goevent.goframework.util.GOUtils;

public class GODetailsIntent {

    public static final String EXTRA_GOEVENT_ID = "com.allevan.android.goevent.extra.GOEVENT_ID";
    public static final String EXTRA_GOEVENT_TYPE = "com.allevan.android.goevent.extra.GOEVENT_TYPE";

    public static final String ARGS_SHOW_ALL_SHOWS = "com.allevan.android.goevent.goframework.args.SHOW_ALL_SHOWS";

    /**
     * Matches one path segment after artists, events or venues under the schedule authority. The
     * three codes are compared only in the switch of createIntent(Context, Uri).
     */
    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(ScheduleContract.CONTENT_AUTHORITY, "artists/*", 1024);
        uriMatcher.addURI(ScheduleContract.CONTENT_AUTHORITY, "events/*", 1280);
        uriMatcher.addURI(ScheduleContract.CONTENT_AUTHORITY, "venues/*", 1536);
    }

    private GODetailsIntent() {}

    /**
     * For example, an "events/42" URI under the schedule authority yields type EVENT and id 42.
     * Any other path, including ones with extra segments, returns null. parseId reads the last
     * segment as a long, and the int cast keeps its low 32 bits.
     */
    public static Intent createIntent(Context aContext, Uri aItemUri) {
        int lGOEventType;

        // Maps the matched URI code to the detail type
        switch (uriMatcher.match(aItemUri)) {
            case 1024:
                lGOEventType = GOUtils.BaseType.ARTIST;
                break;

            case 1280:
                lGOEventType = GOUtils.BaseType.EVENT;
                break;

            case 1536:
                lGOEventType = GOUtils.BaseType.VENUE;
                break;

            default:
                return null;
        }

        int lId = (int) ContentUris.parseId(aItemUri);
        return createIntent(aContext, lGOEventType, lId);
    }

    @Deprecated
    public static FeatureHelper.FragmentIntent createFragmentIntent(Context aContext, int aType, int aId) {
        return createFragmentIntent(aType, aId);
    }

    /**
     * Returns null when no detail fragment class is configured for the type; otherwise a new
     * bundle carries the id and type.
     */
    public static FeatureHelper.FragmentIntent createFragmentIntent(int aType, int aId) {
        Class lFragmentClass = DetailViewConfiguration.getDetailClassForType(aType);

        if (lFragmentClass != null) {
            Bundle lBundle = new Bundle();
            lBundle.putInt(EXTRA_GOEVENT_ID, aId);
            lBundle.putInt(EXTRA_GOEVENT_TYPE, aType);

            return new FeatureHelper.FragmentIntent(lFragmentClass, lBundle);
        }

        return null;
    }

    public static Intent createIntent(Context aContext, int aType, int aId) {
        return createIntent(aContext, aType, aId, null);
    }

    /**
     * A bundle passed in is modified in place, so the caller's bundle gains the id and type keys
     * and loses any earlier values under them.
     */
    public static Intent createIntent(Context aContext, int aType, int aId, Bundle aBundle) {

        if (aBundle == null) {
            aBundle = new Bundle();
        }

        aBundle.putInt(EXTRA_GOEVENT_ID, aId);
        aBundle.putInt(EXTRA_GOEVENT_TYPE, aType);

        // Looks up the detail fragment class for the type and hands it straight to
        // createModalFragmentActivity.
        Class lFragmentClass = DetailViewConfiguration.getDetailClassForType(aType);

        return FeatureHelper.createModalFragmentActivity(aContext, lFragmentClass, aBundle);
    }
}
