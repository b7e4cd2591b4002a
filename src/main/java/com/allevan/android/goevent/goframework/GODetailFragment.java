/*
 * Builds the detail view for one item. It inflates the detail layout and picks the event, artist
 * or venue query by the type argument. It then fills that query with the id argument and copies
 * the first row's Title, Subtitle and Description columns into the three text views.
 */
package com.allevan.android.goevent.goframework;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.Requests;
import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.Locale;

/**
 * Detail screen of the event, artist or venue named by the GODetailsIntent.EXTRA_GOEVENT_TYPE
 * (a GOUtils.BaseType) and EXTRA_GOEVENT_ID arguments: its title, subtitle and description.
 */
public class GODetailFragment extends GOFragment {

    @Override
    public View onCreateView(LayoutInflater aLayoutInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View lView = aLayoutInflater.inflate(R.layout.detail, aContainer, false);

        int lType = getArguments().getInt(GODetailsIntent.EXTRA_GOEVENT_TYPE);
        // Any type other than event or artist falls through to the venue query.
        String lRequest = lType == GOUtils.BaseType.EVENT ? Requests.EVENT_COMPLEX_GENERAL
                : lType == GOUtils.BaseType.ARTIST ? Requests.ARTIST_COMPLEX_GENERAL
                : Requests.VENUE_COMPLEX_GENERAL;

        // Formatting with Locale.US writes the id in ASCII digits whatever the device locale; a
        // failed query gives a null cursor.
        Cursor lCursor = GCSQLiteUtils.rawQuery(GOSQLiteProvider.getInstance(getContext()).getDatabase(),
                String.format(Locale.US, lRequest, getArguments().getInt(GODetailsIntent.EXTRA_GOEVENT_ID)));

        // An unknown id leaves the texts empty.
        if (lCursor != null) {
            // Only the first row is read; any further rows are ignored.
            if (lCursor.moveToFirst()) {
                ((TextView) lView.findViewById(R.id.detail_title)).setText(lCursor.getString(lCursor.getColumnIndex("Title")));
                ((TextView) lView.findViewById(R.id.detail_subtitle)).setText(lCursor.getString(lCursor.getColumnIndex("Subtitle")));
                ((TextView) lView.findViewById(R.id.detail_description)).setText(lCursor.getString(lCursor.getColumnIndex("Description")));
            }
            // Closed after reading, whether or not a row was found.
            lCursor.close();
        }

        return lView;
    }
}
