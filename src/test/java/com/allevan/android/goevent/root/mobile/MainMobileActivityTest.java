/*
 * Drives MainMobileActivity under Robolectric and checks its left menu: what each kind of entry
 * opens, the view names sent to the metrics tracker, how buttons are laid out from downloaded
 * design images, and how picking another city reopens the main screen with that city's menu. The
 * start helper builds and sets up the activity from an optional intent. The tap helper clicks the
 * view tagged with a feature name, idles the main looper so fragment transactions finish, and
 * returns whatever fragment is then in the content area. Metrics checks count only hits added
 * after each test's first read of the shared tracker.
 */
package com.allevan.android.goevent.root.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.AppTest;
import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOFileUtils;
import com.allevan.android.goevent.goframework.util.GOIntentHelper;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;
import com.allevan.android.goevent.goframework.web.WebContentFragment;
import com.allevan.android.goevent.modules.base.schedule.artist.ArtistsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import metricstracker.MetricsTracker;

public class MainMobileActivityTest extends AppTest {

    private static MainMobileActivity start(Intent intent) {
        return Robolectric.buildActivity(MainMobileActivity.class, intent).setup().get();
    }

    private static Fragment tap(MainMobileActivity main, String feature) {
        // findViewWithTag searches the whole window; a tag that no view carries gives null and so
        // a NullPointerException on performClick.
        main.getWindow().getDecorView().findViewWithTag(feature).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When the tap starts another activity instead, as url/100001 does with the default
        // config, this is just the fragment that was already shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void menuOpensEachKindOfFeature() {
        // MetricsTracker.DEFAULT is shared across tests, so only hits past this count belong to
        // this one.
        int sent = MetricsTracker.DEFAULT.getHits().size();
        MainMobileActivity main = start(null);
        int background = GOColorManager.from(main).getColor("application_general_background");
        assertEquals(background, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
        // Only a start without the language-changed extra is expected to start the update service.
        assertEquals(GOUpdateService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        // The menu's view name goes out at the start, then on each opening of the drawer.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START, false);
        drawer.openDrawer(Gravity.START, false);
        GOMetricsManager.from(main).dispatchMetrics();
        List<Map<String, String>> hits = MetricsTracker.DEFAULT.getHits();
        assertEquals(2, hits.subList(sent, hits.size()).stream().filter(hit -> "/menu".equals(hit.get("view"))).count());

        Fragment artists = tap(main, "artists");
        assertTrue(artists instanceof ArtistsListFragment);
        assertArrayEquals(new int[] {0}, artists.requireArguments().getIntArray("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS"));
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        tap(main, "url/100001");
        // With the default config the url entry leaves the content area alone and starts an
        // external ACTION_VIEW activity.
        Intent url = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://www.example.com/festival", url.getDataString());

        // With webview_links_samepage_android on, the url opens in the content area.
        GOSQLiteProvider.getInstance(main).getDatabase().execSQL("UPDATE AppConfiguration SET value = 'true' WHERE config_key = 'webview_links_samepage_android'");
        // The config manager is flushed so that it picks up the updated row before the next tap.
        GOConfigManager.from(main).flush(main);
        Fragment web = tap(main, "url/100001");
        assertTrue(web instanceof GOIntentHelper.UrlWebContentFragment);
        assertEquals("https://www.example.com/festival", shadowOf((WebView) web.requireView().findViewById(R.id.web_view)).getLastLoadedUrl());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shownScreensSendTheirViewNames() {
        int sent = MetricsTracker.DEFAULT.getHits().size();
        MainMobileActivity main = start(null);
        // The city selector opens in its own activity, and building that activity from the started
        // intent is what makes it send "cityselector".
        tap(main, "cityselector");
        Robolectric.buildActivity(GOOneFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup();

        // A segmented screen: its shown segment, then the one tapped.
        main.onLeftMenuFeatureSelected("network", 0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup segments = main.findViewById(R.id.segmented_buttons);
        segments.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GOMetricsManager.from(main).dispatchMetrics();
        List<Map<String, String>> hits = MetricsTracker.DEFAULT.getHits();
        assertEquals(Arrays.asList("/menu", "cityselector", "SegmentedFragment", "/social/facebook/page", "/social/instagram/page"),
                hits.subList(sent, hits.size()).stream().map(hit -> hit.get("view")).filter(Objects::nonNull).collect(Collectors.toList()));
    }

    @Test
    public void menuRowsWrapToFeaturesBackgroundAndDisabledButtonsRunUntilNotFound() throws Exception {
        // Downloaded design images: a wider features background, and a tenth button with only its
        // disabled image.
        File design = new File(GOFileUtils.getDesignPath(context()));
        // ImageIO.write fails when the target folder is missing, so the folder is created first.
        design.mkdirs();
        ImageIO.write(new BufferedImage(480, 300, BufferedImage.TYPE_INT_RGB), "png", new File(design, "leftmenu_features_background_0.png"));
        ImageIO.write(new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB), "png", new File(design, "leftmenu_features_button_9_en_0_disabled.png"));

        ViewGroup content = start(null).findViewById(R.id.left_menu_content);
        StringBuilder rows = new StringBuilder();
        for (int row = 0; row < content.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) content.getChildAt(row);
            for (int cell = 0; cell < cells.getChildCount(); cell++) {
                // Cells are joined by a space and each row ends with "|"; an untagged view appends
                // "null", as StringBuilder.append(Object) writes null that way.
                rows.append(cells.getChildAt(cell).getTag()).append(cell + 1 < cells.getChildCount() ? " " : "|");
            }
        }
        // Three rows of three feature buttons, then a fourth row holding only the untagged
        // disabled button.
        assertEquals("discover artists maps|shows infos htmlcity/444444|url/100001 htmlcity/55555 cityselector|null|", rows.toString());
        View disabled = ((ViewGroup) content.getChildAt(3)).getChildAt(0);
        assertFalse(disabled.isEnabled());
        assertFalse(disabled.isClickable());
    }

    @Test
    public void cityTwoReopensMainScreenWithItsMenu() {
        MainMobileActivity main = start(null);
        tap(main, "cityselector");
        Intent modal = shadowOf(main).getNextStartedActivity();
        assertEquals(GOOneFragmentActivity.class.getName(), modal.getComponent().getClassName());
        // The modal host hands the fragment a copy of the shared empty args, which it writes into.
        GOOneFragmentActivity host = Robolectric.buildActivity(GOOneFragmentActivity.class, modal).setup().get();
        // GOOneFragmentActivity places its fragment in android.R.id.content, not in R.id.content
        // as MainMobileActivity does.
        View selector = host.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
        assertEquals(GOColorManager.from(host).getColor("onboarding_background"), ((ColorDrawable) selector.getBackground()).getColor());
        ViewGroup buttons = selector.findViewById(R.id.multicity_selector_buttons);
        assertEquals(2, buttons.getChildCount());

        GOImageManager images = GOImageManager.from(host);
        // Kept so that the check below can show that the city change empties the image cache, as
        // the same name then gives a new bitmap.
        Bitmap cached = images.getDesignBitmap("leftmenu_background_0");
        // Emptied here so that the check on the reopened activity sees only services started after
        // the city change.
        shadowOf(main).clearStartedServices();
        buttons.getChildAt(1).performClick();

        assertArrayEquals(new int[] {21, 22, 23, 24, 2}, GOMultiCityUtils.getSelectedCityArray(host));
        assertNotSame(cached, images.getDesignBitmap("leftmenu_background_0"));
        assertTrue(host.isFinishing());
        // The modal finishes and starts MainMobileActivity with EXTRA_LANGUAGE_CHANGED, so the
        // main screen is rebuilt for the new city.
        Intent reopen = shadowOf(host).getNextStartedActivity();
        assertEquals(MainMobileActivity.class.getName(), reopen.getComponent().getClassName());
        assertTrue(reopen.getBooleanExtra(MainMobileActivity.EXTRA_LANGUAGE_CHANGED, false));

        MainMobileActivity city = start(reopen);
        // Unlike the first start, a reopen with EXTRA_LANGUAGE_CHANGED does not start
        // GOUpdateService again.
        assertNull(shadowOf(city).getNextStartedService());
        ImageView artists = city.getWindow().getDecorView().findViewWithTag("artists");
        // The button image now comes from the name ending in _2, and it is the very bitmap held in
        // the image manager's cache.
        assertSame(images.getDesignBitmap("leftmenu_features_button_1_en_2"), ((BitmapDrawable) artists.getDrawable()).getBitmap());
        Fragment html = tap(city, "htmlcity/444444");
        assertTrue(html instanceof WebContentFragment);
        // Within city two the entry tagged 444444 opens content 444446, so the tag alone does not
        // give the id.
        assertEquals(444446, html.requireArguments().getInt("com.allevan.android.goevent.extra.ID"));
        assertEquals(GOColorManager.from(city).getColor("application_general_background"), ((ColorDrawable) html.requireView().getBackground()).getColor());
    }
}
