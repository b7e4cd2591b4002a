/*
 * Checks that a query saved through the platform's SearchRecentSuggestions comes back from the
 * app's suggestions provider when the provider is queried with a prefix of it.
 */
package com.allevan.android.goevent.goframework.search;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import com.allevan.android.goevent.AppTest;

import org.junit.Test;

import java.lang.reflect.Method;

public class GOSearchRecentSuggestionsProviderTest extends AppTest {

    @Test
    public void aSavedQueryComesBackAsASuggestion() throws Exception {
        String authority = GOSearchRecentSuggestionsProvider.AUTHORITY;
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context(), authority, GOSearchRecentSuggestionsProvider.MODE);
        suggestions.saveRecentQuery("metal", null);
        // saveRecentQuery writes on a background thread, so the private waitForSave is called by
        // reflection to be sure the row exists before the provider is read.
        Method waitForSave = SearchRecentSuggestions.class.getDeclaredMethod("waitForSave");
        waitForSave.setAccessible(true);
        waitForSave.invoke(suggestions);
        // The selection argument "met" is the typed prefix, and the first row must be the full
        // saved query.
        Cursor cursor = context().getContentResolver().query(Uri.parse("content://" + authority + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY), null, null, new String[] {"met"}, null);
        cursor.moveToFirst();
        assertEquals("metal", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
    }
}
