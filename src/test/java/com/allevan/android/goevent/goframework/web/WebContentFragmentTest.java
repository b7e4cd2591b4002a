/*
 * Tests the web content screen that internal links open. open builds the intent with
 * GOInternalUrlHelper, sets up the one-fragment activity and returns its web view, and
 * GOHtmlContentWebClientTest reuses it. html returns the data last loaded with a base url, and
 * page returns the url last loaded after checking for a white background. The tests cover html
 * content with its loading and error views, the social page urls for each city and configuration,
 * and which links the facebook and instagram clients keep or hand to another app.
 */
package com.allevan.android.goevent.goframework.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOInternalUrlHelper;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;
import com.allevan.downloadfestivalaustralia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebContentFragmentTest extends AppTest {

    /** Opens the feature's screen as an internal link does, and returns its web view. */
    public static WebView open(Context context, String feature) {
        Intent intent = GOInternalUrlHelper.getIntent(context, "internal://" + feature);
        // setup takes the activity through its lifecycle, so the fragment's web view exists when
        // it is looked up.
        return Robolectric.buildActivity(GOOneFragmentActivity.class, intent).setup().get().findViewById(R.id.web_view);
    }

    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String html(String feature) {
        // Html features load their content as data with a base url rather than by url.
        return shadowOf(open(context(), feature)).getLastLoadDataWithBaseURL().data;
    }

    private String page(String feature) {
        WebView web = open(context(), feature);
        assertEquals(Color.WHITE, shadowOf(web).getBackgroundColor());
        // Social pages load a url, so the last loaded url is what gets compared.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void htmlFeaturesShowTheContentOfTheirIdWithItsStates() {
        assertTrue(html("html/55555").contains("Practical"));
        GOMultiCityUtils.updateAppWithSelectedCity(context(), "1");
        // The city html feature shows the selected city's content, so city 1 is selected first.
        assertTrue(html("htmlcity/444444").contains("First City"));

        WebView web = open(context(), "html/55556");
        // The web view's parent holds the states: child 0 is the loading text, and child 1 is the
        // error group whose children are an image, a title and a message.
        ViewGroup states = (ViewGroup) web.getParent();
        TextView loading = (TextView) states.getChildAt(0);
        ViewGroup error = (ViewGroup) states.getChildAt(1);
        assertEquals("Loading...", loading.getText().toString());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        // Finishing the page shows the web view and removes the loading text. An error reported
        // after that shows the error group.
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", "");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Something went wrong", ((TextView) error.getChildAt(1)).getText().toString());
        assertEquals("Please try again later.", ((TextView) error.getChildAt(2)).getText().toString());
        assertNotNull(((ImageView) error.getChildAt(0)).getDrawable());

        // An id with no content loads nothing and shows the error group straight away.
        WebView missing = open(context(), "html/1");
        assertNull(shadowOf(missing).getLastLoadDataWithBaseURL());
        assertEquals(View.VISIBLE, ((ViewGroup) missing.getParent()).getChildAt(1).getVisibility());
    }

    @Test
    public void socialPagesLoadTheirConfiguredOrPerCityUrl() {
        assertEquals("https://www.facebook.com/allevan", page("facebook"));
        assertEquals("https://www.instagram.com/allevan", page("instagram"));
        assertEquals("https://twitter.com/allevan", page("twitter"));
        // Once city 2 is selected, each page loads that city's url.
        GOMultiCityUtils.updateAppWithSelectedCity(context(), "2");
        assertEquals("https://www.facebook.com/allevan.city2", page("facebook"));
        assertEquals("https://www.instagram.com/allevan.city2", page("instagram"));
        assertEquals("https://twitter.com/allevan_city2", page("twitter"));
        // Rewriting 'multicity' to 'page' in every configuration value and flushing the config
        // manager changes all three urls, even though city 2 stays selected.
        GOSQLiteProvider.getInstance(context()).getDatabase().execSQL("UPDATE AppConfiguration SET value = replace(value, 'multicity', 'page')");
        GOConfigManager.from(context()).flush(context());
        assertEquals("http://facebook.com/allevan/page", page("facebook"));
        assertEquals("http://instagram.com/allevan/page", page("instagram"));
        assertEquals("https://twitter.com/page", page("twitter"));
    }

    @Test
    public void facebookAndInstagramKeepTheirLinksOrSendThemToTheirApp() {
        WebView web = open(context(), "facebook");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false leaves a facebook link to the web view, while a link elsewhere is handed
        // to another app.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.facebook.com/events/1"));
        assertNull(started());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/a"));
        assertEquals("https://example.com/a", started().getDataString());

        web = open(context(), "instagram");
        client = shadowOf(web).getWebViewClient();
        // An intent url whose explicit component names an activity that is not registered.
        String app = "intent://instagram.com/p/1#Intent;scheme=https;package=com.instagram.android;component=com.instagram.android/.Hidden;end";
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.instagram.com/p/1"));
        // The instagram link and, with no matching activity, the intent url both stay in the web
        // view and start nothing.
        assertFalse(client.shouldOverrideUrlLoading(web, app));
        assertNull(started());
        ComponentName main = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Once an activity is registered with a browsable https filter, the intent url is handed
        // off. The new intent's data is rebuilt with the https scheme, it keeps the browsable
        // category, and its component is dropped so the named component is not targeted.
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, filter);
        assertTrue(client.shouldOverrideUrlLoading(web, app));
        Intent opened = started();
        assertEquals("https://instagram.com/p/1", opened.getDataString());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(opened.getComponent());
        // Other schemes are handed off as well.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:1"));
        assertEquals("tel:1", started().getDataString());
    }
}
