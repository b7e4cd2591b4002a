/*
 * Checks that GODetailsIntent maps a content URI to the detail screen of an artist, event or
 * venue. Each case launches GOOneFragmentActivity with the built intent and reads its title,
 * subtitle and description views. Paths of other kinds, or with extra segments, yield no intent.
 */
package com.allevan.android.goevent.goframework;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.provider.ScheduleContract;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GODetailsIntentTest extends AppTest {

    /**
     * Builds the intent from a content URI under the schedule authority, runs the activity through
     * its setup lifecycle, and returns the three detail texts in a fixed order.
     */
    private String[] detail(String path) {
        Intent intent = GODetailsIntent.createIntent(context(), Uri.parse("content://" + ScheduleContract.CONTENT_AUTHORITY + "/" + path));
        Activity activity = Robolectric.buildActivity(GOOneFragmentActivity.class, intent).setup().get();
        int[] ids = {R.id.detail_title, R.id.detail_subtitle, R.id.detail_description};
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) texts[i] = ((TextView) activity.findViewById(ids[i])).getText().toString();
        return texts;
    }

    @Test
    public void eachUriKindOpensItsDetailScreen() {
        assertArrayEquals(new String[] {"Third Act", "Punk", "A band of the second city."}, detail("artists/3"));
        assertArrayEquals(new String[] {"Opening Night", "First City", "The first evening of the festival."}, detail("events/1"));
        // A venue with no description leaves that view empty.
        assertArrayEquals(new String[] {"Second Stage", "Second City", ""}, detail("venues/2"));
        // An id with no row still opens the screen, with all three views empty.
        assertArrayEquals(new String[] {"", "", ""}, detail("venues/9"));
        // Shows and paths with a segment after the id are not detail URIs, so createIntent returns
        // null.
        assertNull(GODetailsIntent.createIntent(context(), Uri.parse("content://" + ScheduleContract.CONTENT_AUTHORITY + "/shows/1")));
        assertNull(GODetailsIntent.createIntent(context(), Uri.parse("content://" + ScheduleContract.CONTENT_AUTHORITY + "/artists/1/x")));
    }
}
