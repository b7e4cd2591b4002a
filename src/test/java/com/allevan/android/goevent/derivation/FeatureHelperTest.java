/*
 * Tests that FeatureHelper turns feature strings into screens, argument bundles and intents, based
 * on the app's SQLite tables of configuration, texts and maps. Each test changes rows through the
 * db helpers and then resolves the same feature again to see the result change. The screen helper
 * reduces a result to a short string that can be compared: a class name, or, for a segmented
 * screen, the selected index, the tab titles and the child classes. The last test launches a
 * segmented screen in a real activity, checks that a tap switches its child, and then checks how
 * internal links resolve.
 */
package com.allevan.android.goevent.derivation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.manager.map.GOMapManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class FeatureHelperTest extends AppTest {

    /**
     * Prefix for the fully qualified argument and extra keys that the code under test writes, for
     * example P + "fragment.ARGS_MAP_ID".
     */
    private static final String P = "com.allevan.android.goevent.";

    /**
     * Runs raw SQL with bound arguments, then flushes the config, text and map managers so that
     * the next lookup reflects the write. Flushing before the write would leave the change unseen.
     */
    private void db(String sql, Object... args) {
        Context c = context();
        GOSQLiteProvider.getInstance(c).getDatabase().execSQL(sql, args);
        GOConfigManager.from(c).flush(c);
        GOTextManager.from(c).flush(c);
        GOMapManager.from(c).flush(c);
    }

    private void config(String key, String value) {
        db("UPDATE AppConfiguration SET value = ? WHERE config_key = ?", value, key);
    }

    /**
     * Throws NullPointerException when the feature does not resolve, because the fragment intent
     * itself is null then; use screen() for features that may be unknown.
     */
    private Bundle args(String feature) {
        return FeatureHelper.getFragmentIntentForFeature(context(), feature).args;
    }

    private Intent intent(String feature) {
        return FeatureHelper.getIntentForFeature(context(), feature);
    }

    // The screen's class, or a segmented screen's selected position, titles and classes.
    private String screen(String feature) {
        FeatureHelper.FragmentIntent fi = FeatureHelper.getFragmentIntentForFeature(context(), feature);
        // An unknown feature gives null, and a plain screen gives only its class name, for example
        // "maps" gives "MapsListFragment".
        if (fi == null || fi.clzz != GOSegmentedMaker.SegmentedFragment.class) return fi == null ? null : fi.clzz.getSimpleName();
        // Starts the segmented form as "selected:[titles]", for example "0:[Artists, Venues]".
        StringBuilder s = new StringBuilder(fi.args.getInt(GOSegmentedMaker.ARGS_SELECTED) + ":" + fi.args.getStringArrayList(GOSegmentedMaker.ARGS_TITLES));
        // Appends each child fragment class in tab order, so the titles and classes can be
        // compared position by position.
        for (Object c : (ArrayList<?>) fi.args.getSerializable(GOSegmentedMaker.ARGS_FRAGMENTS)) s.append(' ').append(((Class<?>) c).getSimpleName());
        return s.toString();
    }

    /**
     * Reads the int array stored under a key such as P + "goframework.args.FILTER_TAG_IDS"; it is
     * null when the resolver set no such key.
     */
    private int[] tags(String feature, String key) {
        return args(feature).getIntArray(P + "goframework.args." + key + "_TAG_IDS");
    }

    @Test
    public void segmentedScreensAndSocialNetworkOrder() {
        assertEquals("0:[Artists, Venues] DiscoverFragment VenueDiscoverFragment", screen("discovers"));
        assertEquals("0:[Photos, Videos] AlbumsListFragment YoutubeFragment", screen("medias"));
        // With the video web URL gone, the Videos tab switches from YoutubeFragment to
        // VideosListFragment; the upper-case "MEDIAS" shows that feature names match regardless of
        // case.
        db("DELETE FROM AppConfiguration WHERE config_key = 'video_webview_url'");
        assertEquals("0:[Photos, Videos] AlbumsListFragment VideosListFragment", screen("MEDIAS"));
        assertEquals("0:[Facebook, Twitter, Instagram] FacebookFragment TwitterFragment InstagramFragment", screen("network"));
        // Duplicates are dropped regardless of case, so "twitter" is ignored after "Twitter". The
        // two unknown names collapse into a single error tab backed by GOEmptyFragment.
        config("social_media_order", "Twitter,bad,twitter,worse");
        assertEquals("0:[Twitter, Something went wrong] TwitterFragment GOEmptyFragment", screen("network"));
        // A single network yields its plain fragment, not a one-tab segmented screen, and an order
        // with no names yields GOEmptyFragment.
        config("social_media_order", "instagram");
        assertEquals("InstagramFragment", screen("network"));
        config("social_media_order", ",");
        assertEquals("GOEmptyFragment", screen("network"));
    }

    @Test
    public void mapsByCountIdAndOnboardingStage() {
        String map = P + "fragment.ARGS_";
        assertEquals("MapsListFragment", screen("maps"));
        // The trailing "venue/57" sets the focused venue, and the onboarding screen is chosen
        // before the map while onboarding is not completed.
        assertEquals("FriendsFinderOnboardingFragment", screen("maps/2/venue/57"));
        assertEquals(57, args("maps/2/venue/57").getInt(map + "FOCUSED_VENUE_ID"));
        assertEquals("GoogleMapFragment", screen("maps/1/57"));
        // An explicit map id yields a bundle holding only the map id key.
        assertEquals("[" + map + "MAP_ID]", new ArrayList<>(args("maps/1/57").keySet()).toString());

        // With city 1 selected and map 1 deleted, "maps" skips the list but still opens onboarding
        // first, passing tag 14 as excluded from the list.
        GOMultiCityUtils.updateAppWithSelectedCity(context(), "1");
        db("DELETE FROM Maps WHERE id = 1");
        assertEquals("FriendsFinderOnboardingFragment", screen("maps"));
        assertArrayEquals(new int[] {14}, args("maps").getIntArray(map + "EXCLUDED_FROM_LIST_TAG_IDS"));
        // Once the stored onboarding stage is "COMPLETED", the remaining map (id 2) opens
        // directly.
        new SecureSharedPreferences(GOUtils.SHARED_PREFS, context()).edit().putString(GOUtils.getFriendsFinderOnboardingStageKey(), "COMPLETED").commit();
        assertEquals("GoogleMapFragment", screen("maps"));
        assertEquals(2, args("maps").getInt(map + "MAP_ID"));
        // With no maps left, even an explicit id falls back to the list screen, with no arguments
        // at all.
        db("DELETE FROM Maps");
        assertEquals("MapsListFragment", screen("maps/3"));
        assertNull(args("maps/3"));
    }

    @Test
    public void taggedFiltersOverrideCityDefaults() {
        GOMultiCityUtils.updateAppWithSelectedCity(context(), "1");
        // City 1 defaults give the daily list filtered on tag 13.
        assertEquals("ShowsDailyListFragment", screen("shows"));
        assertArrayEquals(new int[] {13}, tags("shows", "FILTER"));
        assertTrue(args("timeline").getBoolean(P + "goframework.args.SHOW_TIMELINE"));
        // The tagged path replaces the city defaults with its own filter, exclude and restricted
        // arrays, as the assertions below check.
        String tagged = "showsfull/F:211|E:210|R:209|X:1|F";
        assertEquals("ShowsFullListFragment", screen(tagged));
        assertArrayEquals(new int[] {23}, tags(tagged, "FILTER"));
        assertArrayEquals(new int[] {13}, tags(tagged, "EXCLUDE"));
        assertArrayEquals(new int[] {13, 23}, tags(tagged, "RESTRICTED"));
        // A lower-case "e:" segment sets no exclusions here, while the restricted array comes out
        // as tag 11.
        assertArrayEquals(new int[] {11}, tags("artists/R:999|e:210", "RESTRICTED"));
        assertNull(tags("artists/R:999|e:210", "EXCLUDE"));
    }

    @Test
    public void switchedFeaturesAudioUnknownAndNull() {
        assertEquals("DeezerVipLoungeHtmlController", screen("deezerviplounge"));
        // Setting this text row to 'yes' switches the feature off, so it resolves to
        // GOEmptyFragment.
        db("UPDATE Texts SET text = 'yes' WHERE id = 502105");
        assertEquals("GOEmptyFragment", screen("deezerviplounge"));
        assertEquals("https://quiz.example.com/festival", args("quizaudio").getString(P + "quizaudio.engine.URL"));
        assertEquals("QuizAudioFragment", screen("quizaudio"));
        // A Deezer radio URL as the quiz URL makes quizaudio resolve to nothing, and so does a
        // missing quiz URL.
        config("music_quiz_url", "https://www.deezer.com/radio/12");
        assertNull(screen("quizaudio"));
        db("DELETE FROM AppConfiguration WHERE config_key = 'music_quiz_url'");
        assertNull(screen("quizaudio"));

        // Radio uses the URL configured for the selected city, passed as the intent's data.
        GOMultiCityUtils.updateAppWithSelectedCity(context(), "2");
        assertEquals("https://radio.example.com/city2", intent("radio").getDataString());
        // A Deezer radio URL turns radio into a blurred modal whose arguments hold the Deezer live
        // audio type; a playlist URL selects the playlist type, and no URL gives no intent.
        config("radio_url", "https://www.deezer.com/radio/12");
        assertTrue(intent("radio").getBooleanExtra(P + "gcframework.extra.BLUR_BACKGROUND", false));
        assertEquals("AudioTypeDeezerLive", intent("radio").getBundleExtra(P + "activity.EXTRA_ARGS").get(P + "args.AUDIO_TYPE").toString());
        config("radio_url", "https://deezer.com/playlist/2");
        assertEquals("AudioTypeDeezerPlaylist", intent("radio").getBundleExtra(P + "activity.EXTRA_ARGS").get(P + "args.AUDIO_TYPE").toString());
        db("DELETE FROM AppConfiguration WHERE config_key = 'radio_url'");
        assertNull(intent("radio"));

        // A null or unknown feature gives null from both resolvers rather than throwing.
        assertNull(screen(null));
        assertNull(intent(null));
        assertNull(screen("bogus/1"));
        assertNull(intent("bogus"));
        // A feature with a trailing path is reported as not enabled, while the bare name in any
        // case is enabled.
        assertFalse(FeatureHelper.isFeatureEnabled(context(), "stickers/2"));
        assertTrue(FeatureHelper.isFeatureEnabled(context(), "Stickers"));
    }

    /**
     * Returns the class of the child currently placed in the segmented content container of the
     * activity's first fragment.
     */
    private static String segment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentById(R.id.segmented_content).getClass().getSimpleName();
    }

    @Test
    public void segmentedScreenSwitchesOnTapAndInternalLinksOpenFeatures() {
        // The modal activity intent wraps SegmentedFragment with the bundle that the
        // "venue_discover" feature resolves to.
        FragmentActivity activity = Robolectric.buildActivity(GOOneFragmentActivity.class, FeatureHelper.createModalFragmentActivity(
                context(), GOSegmentedMaker.SegmentedFragment.class, args("venue_discover"))).setup().get();
        ViewGroup buttons = activity.findViewById(R.id.segmented_buttons);
        assertEquals(2, buttons.getChildCount());
        assertEquals("Artists", ((Button) buttons.getChildAt(0)).getText().toString());
        // This feature starts on its second tab, unlike "discovers", which selects index 0.
        assertEquals("VenueDiscoverFragment", segment(activity));
        buttons.getChildAt(0).performClick();
        // Runs the fragment transaction queued by the click before the child is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("DiscoverFragment", segment(activity));

        // A known internal link resolves to a web intent, a plain https URL is not treated as
        // internal, and an unknown internal link is not available.
        assertEquals("https://www.example.com/festival", GOInternalUrlHelper.getIntent(context(), "internal://url/100001").getDataString());
        assertNull(GOInternalUrlHelper.getIntent(context(), "https://www.example.com"));
        assertFalse(GOInternalUrlHelper.isAvailable(context(), "internal://bogus"));
    }
}
