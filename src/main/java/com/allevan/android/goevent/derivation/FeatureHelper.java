/*
 * Turns a feature string such as "artists" or "maps/1/venue/5" into something the app can show.
 * getFragmentIntentForFeature returns a FragmentIntent naming a GOFragment class with its argument
 * Bundle, while getIntentForFeature returns a full Activity Intent for audio, links, city
 * selection and ticketing. Both split off everything after the first "/" as an id and read
 * per-city values from GOMultiCityUtils.getSelectedCityArray, whose fifth element is added to text
 * ids to pick city-specific strings. Tag filters inside ids go through parseTaggedFeatureUrl and
 * putTagInQueryInArgsBundle, and map ids go through getIntentForMapParameters. The
 * createModalFragmentActivity overloads build the modal one-fragment Activity intents used for the
 * audio player and the city selector.
 */
package com.allevan.android.goevent.derivation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.derivation.multicity.CitySelectorFragment;
import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.goframework.GOBlurModalActivity;
import com.allevan.android.goevent.goframework.GOEmptyFragment;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.GOOneFragmentActivity;
import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.manager.Partner;
import com.allevan.android.goevent.goframework.manager.map.GOMapManager;
import com.allevan.android.goevent.goframework.manager.map.model.Map;
import com.allevan.android.goevent.goframework.metrics.GOMetrics;
import com.allevan.android.goevent.goframework.util.GOIntentHelper;
import com.allevan.android.goevent.goframework.util.GOLinkRecognizer;
import com.allevan.android.goevent.goframework.util.GOMultiCityUtils;
import com.allevan.android.goevent.goframework.util.GOSegmentedMaker;
import com.allevan.android.goevent.goframework.util.GOUrlHelper;
import com.allevan.android.goevent.goframework.web.WebContentFragment;
import com.allevan.android.goevent.modules.base.audio.player.full.AudioPlayerFullFragment;
import com.allevan.android.goevent.modules.base.audio.streamingservice.deezer.DeezerUtils;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.discover.VenueDiscoverFragment;
import com.allevan.android.goevent.modules.base.maplist.MapsListFragment;
import com.allevan.android.goevent.modules.base.schedule.artist.ArtistsListFragment;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListFragment;
import com.allevan.android.goevent.modules.base.schedule.show.daily.ShowsDailyListFragment;
import com.allevan.android.goevent.modules.base.schedule.show.full.ShowsFullListFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenuesListFragment;
import com.allevan.android.goevent.modules.base.social.facebook.FacebookFragment;
import com.allevan.android.goevent.modules.base.social.instagram.InstagramFragment;
import com.allevan.android.goevent.modules.base.social.twitter.TwitterFragment;
import com.allevan.android.goevent.modules.editorial.DeezerVipLoungeHtmlController;
import com.allevan.android.goevent.modules.editorial.HtmlListFragment;
import com.allevan.android.goevent.modules.form.FormFragment;
import com.allevan.android.goevent.modules.googlemap.GoogleMapFragment;
import com.allevan.android.goevent.modules.googlemap.friends.managers.FriendsFinderManager;
import com.allevan.android.goevent.modules.googlemap.friends.views.FriendsFinderOnboardingFragment;
import com.allevan.android.goevent.modules.journey.FanJourneyWebFragment;
import com.allevan.android.goevent.modules.musicquiz.QuizAudioFragment;
import com.allevan.android.goevent.modules.ordering.OrderingRootFragment;
import com.allevan.android.goevent.modules.photobooth.PhotoFrameFragment;
import com.allevan.android.goevent.modules.photos.AlbumsListFragment;
import com.allevan.android.goevent.modules.qrscanner.QRCodeFragment;
import com.allevan.android.goevent.modules.recommender.ui.MusicRecommenderWelcomeFragment;
import com.allevan.android.goevent.modules.rssfeed.FeedType;
import com.allevan.android.goevent.modules.rssfeed.RssListFragment;
import com.allevan.android.goevent.modules.videos.VideosListFragment;
import com.allevan.android.goevent.modules.videos.youtube.YoutubeFragment;
import com.patron.PTGOFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureHelper {

    public static final String EXTRA_REQUEST_CODE = "com.allevan.android.goevent.extra.REQUEST_CODE";

    /**
     * Feature names are matched with equalsIgnoreCase against the part of a feature string before
     * the first "/", so "Artists/R:12" selects ARTISTS. SHOWS, SHOWS_DAILY and TIMELINE all open
     * the daily list; only SHOWS_FULL opens the full list.
     */
    public static final String
			DISCOVER = "discover",
            DISCOVERS = "discovers",
            SHOWS = "shows",
            SHOWS_DAILY = "showsdaily",
            SHOWS_FULL = "showsfull",
            VENUE = "venue",
            VENUES = "venues",
            EVENTS = "events",
            ARTISTS = "artists",
            ALBUMS = "albums",
            VIDEOS = "videos",
            TIMELINE = "timeline",
            TWITTER = "twitter",
            FACEBOOK = "facebook",
            INSTAGRAM = "instagram",
            PLAYLIST = "playlist",
            RADIO = "radio",
            INFOS = "infos",
            HTMLLIST = "htmllist",
            RSS = "rss",
            NEWS = "news";

    public static final String
            QRCODE = "qrcode",
            NETWORK = "network",
            FORM = "form",
            PHOTOFRAME = "photoframe";

    public static final String
            VENUE_DISCOVER = "venue_discover",
            JOURNEY = "journey";

    // Music Quiz
    public static final String QUIZAUDIO = "quizaudio";

    public static final String
            MUSIC_RECOMMENDER = "musicrecommender";

    /**
     * TICKETING's value "tickets" is handled only by getIntentForFeature, while MAPS, MEDIAS and
     * ORDERING are handled only by getFragmentIntentForFeature.
     */
    public static final String
            MEDIAS = "medias",
            MAPS = "maps",
            ORDERING = "ordering",
            TICKETING = "tickets";

    /**
     * CASHLESS_JSON_KEY_PROVIDER_URL is the key getIntentForFeature reads from the
     * ticketing_provider_info JSON; it shares the string "url" with URL but is used as a JSON key,
     * not as a feature name.
     */
    public static final String
            DEEZER_VIPLOUNGE = "deezerviplounge",
            CASHLESS_JSON_KEY_PROVIDER_URL = "url";

    public static final String
            MY_FESTIVAL = "myfestival";

    /**
     * URL is matched by both builders: the fragment builder takes it only when the
     * webview_links_samepage_android flag is on and an id is present, while the Activity builder
     * takes it unconditionally. CITY_SELECTOR is Activity-only, and HTML and HTMLCITY need a
     * numeric id.
     */
    public static final String
            URL = "url",
            CITY_SELECTOR = "cityselector",
            HTML = "html",
            HTMLCITY = "htmlcity";

    /**
     * isFeatureEnabled rejects these names; the lookup is exact and case-sensitive.
     */
    public static final ArrayList<String> UNSUPPORTED_FEATURES = new ArrayList<>(Arrays.asList(
            "wayfinding", "stickers"));

    /**
     * DISCOVERS starts on segment 0, the artists discover, and VENUE_DISCOVER starts on segment 1,
     * the venue discover.
     */
    public static final int DISCOVER_ARTISTS_SEGMENT = 0;
    public static final int DISCOVER_VENUES_SEGMENT = 1;

    /**
     * The convenience overloads all end in the five-argument version. Missing pieces default to
     * Bundle.EMPTY args, GOOneFragmentActivity as the host and theme -1, which adds no theme
     * extra.
     */
    public static Intent createModalFragmentActivity(Context pContext, Class<? extends GCOneFragmentActivity> pActivityClass, Class<? extends Fragment> pFragmentClass) {
        return createModalFragmentActivity(pContext, pActivityClass, pFragmentClass, Bundle.EMPTY);
    }

    public static Intent createModalFragmentActivity(Context pContext, Class<? extends Fragment> pFragmentClass) {
        return createModalFragmentActivity(pContext, pFragmentClass, Bundle.EMPTY);
    }

    public static Intent createModalFragmentActivity(Context pContext, Class<? extends GCOneFragmentActivity> pActivityClass, Class<? extends Fragment> pFragmentClass, Bundle pArgs) {
        return createModalFragmentActivity(pContext, pActivityClass, pFragmentClass, pArgs, -1);
    }

    public static Intent createModalFragmentActivity(Context pContext, Class<? extends Fragment> pFragmentClass, Bundle pArgs) {
        return createModalFragmentActivity(pContext, GOOneFragmentActivity.class, pFragmentClass, pArgs, -1);
    }

    /**
     * The host Activity receives a modal flag, the Fragment class (passed as a Serializable Class)
     * and its arguments. A theme extra is added only for positive resource ids, so both -1 and 0
     * leave it out.
     */
    public static Intent createModalFragmentActivity(Context pContext, Class<? extends GCOneFragmentActivity> pActivityClass, Class<? extends Fragment> pFragmentClass, Bundle pArgs, int pThemeRes) {
        Intent intent = new Intent(pContext, pActivityClass);
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
        intent.putExtra("com.allevan.android.goevent.activity.EXTRA_CLASS", pFragmentClass);
        intent.putExtra("com.allevan.android.goevent.activity.EXTRA_ARGS", pArgs);

        if (pThemeRes > 0) {
            intent.putExtra("com.allevan.android.goevent.gcframework.extra.THEME", pThemeRes);
        }

		return intent;
	}

	public static Intent createModalFragmentActivity(Context pContext, Class<? extends Fragment> pFragmentClass, Bundle pArgs, int pThemeRes) {
		return createModalFragmentActivity(pContext, GOOneFragmentActivity.class, pFragmentClass, pArgs, pThemeRes);
	}

	/**
	 * Returns null when the name is unknown or when the matched branch builds nothing. Examples
	 * are a quiz without a usable URL, or a url feature with the same-page flag off or no id,
	 * unless PTGOFactory supports it.
	 */
	public static FragmentIntent getFragmentIntentForFeature(Context context, String feature) {
        if (feature == null) return null;

        FragmentIntent fragmentIntent = null;
        String id = null;
        //Get id
        String[] split = feature.split("/", 2);
        if (split.length > 1) {
            id = split[1];
            feature = split[0];
        }

		GOTextManager textManager = GOTextManager.from(context);

        // Indexes 0 to 3 seed the artist, event, show and venue tag filters below. Index 4 is
        // added to text ids and is also used directly as the infos list id.
        int[] currentFestival = GOMultiCityUtils.getSelectedCityArray(context);

        if (DISCOVER.equalsIgnoreCase(feature)) {
            //Discover
            fragmentIntent = new FragmentIntent(DiscoverFragment.class);
        } else if (DISCOVERS.equalsIgnoreCase(feature) || VENUE_DISCOVER.equalsIgnoreCase(feature)) {
            //Artists / venues discover segmented
            LinkedHashMap<String, Class> segmentMap = new LinkedHashMap<>();
            // LinkedHashMap keys the segments by label, so if both texts were equal the second put
            // would replace the first and leave one segment.
            segmentMap.put(GOTextManager.from(context).getString(106430), DiscoverFragment.class);
            segmentMap.put(GOTextManager.from(context).getString(106429), VenueDiscoverFragment.class);
            // The segment positions follow the insertion order of the map.
            fragmentIntent = GOSegmentedMaker.createSegmentedFragment(segmentMap, DISCOVERS.equalsIgnoreCase(feature) ? DISCOVER_ARTISTS_SEGMENT : DISCOVER_VENUES_SEGMENT, null);
        } else if (SHOWS.equalsIgnoreCase(feature) || SHOWS_DAILY.equalsIgnoreCase(feature) || SHOWS_FULL.equalsIgnoreCase(feature) || TIMELINE.equalsIgnoreCase(feature)) {
            //Shows
            Bundle bundle = new Bundle();

            // This is the default filter from the city array. A tagged id parsed next can replace
            // this key, because putIntArray overwrites an existing entry.
            bundle.putIntArray("com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS", new int[] {currentFestival[2]});
            bundle.putBoolean("com.allevan.android.goevent.goframework.args.SHOW_TIMELINE", TIMELINE.equalsIgnoreCase(feature));

            // Example: "shows/F:700|E:701" with city offset 10 reads texts 710 and 711 as comma
            // lists into FILTER_TAG_IDS and EXCLUDE_TAG_IDS.
            if (id != null) parseTaggedFeatureUrl(context, bundle, id);

            fragmentIntent = new FragmentIntent(SHOWS_FULL.equalsIgnoreCase(feature) ?
				    ShowsFullListFragment.class :
				    ShowsDailyListFragment.class,
				    bundle);
        } else if (VENUES.equalsIgnoreCase(feature)) {
            Bundle bundle = new Bundle();

            // Venues are restricted, not filtered, to the city's tag; an R: segment in the id
            // replaces this default, as it does for events and artists below.
            bundle.putIntArray("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS", new int[] {currentFestival[3]});

            if (id != null) parseTaggedFeatureUrl(context, bundle, id);

            fragmentIntent = new FragmentIntent(VenuesListFragment.class, bundle);
        } else if (EVENTS.equalsIgnoreCase(feature)) {
            Bundle bundle = new Bundle();

            bundle.putIntArray("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS", new int[] {currentFestival[1]});

            if (id != null) parseTaggedFeatureUrl(context, bundle, id);

            fragmentIntent = new FragmentIntent(EventsListFragment.class, bundle);
        } else if (ARTISTS.equalsIgnoreCase(feature)) {
            Bundle bundle = new Bundle();

            bundle.putIntArray("com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS", new int[] {currentFestival[0]});

            if (id != null) parseTaggedFeatureUrl(context, bundle, id);

            fragmentIntent = new FragmentIntent(ArtistsListFragment.class, bundle);
        } else if (RSS.equalsIgnoreCase(feature)) {
            Bundle bundle = new Bundle();

            // Both feed features use RssListFragment; only the FeedType extra differs.
            bundle.putSerializable("com.allevan.android.goevent.extra.FEED_TYPE", FeedType.RSS_2);

            fragmentIntent = new FragmentIntent(RssListFragment.class, bundle);
        } else if (NEWS.equalsIgnoreCase(feature)) {
            Bundle bundle = new Bundle();

            bundle.putSerializable("com.allevan.android.goevent.extra.FEED_TYPE", FeedType.GO_MANAGER_NEWS);

            fragmentIntent = new FragmentIntent(RssListFragment.class, bundle);
        } else if (HTML.equalsIgnoreCase(feature)) {
            // html needs a numeric id after the slash; "html" alone leaves id null and
            // Integer.parseInt throws.
            int infoId = Integer.parseInt(id);

            Bundle bundle = new Bundle();

            bundle.putInt("com.allevan.android.goevent.extra.ID", infoId);

            fragmentIntent = new FragmentIntent(WebContentFragment.class, bundle);
        } else if (HTMLCITY.equalsIgnoreCase(feature)) {
            // The id plus the city offset names a text whose value must itself be a number.
            // Example: "htmlcity/300" with offset 5 reads text 305; if it holds "42",
            // WebContentFragment gets ID 42.
            int textId = Integer.parseInt(textManager.getString(Integer.parseInt(id) + currentFestival[4]));

            Bundle bundle = new Bundle();

            bundle.putInt("com.allevan.android.goevent.extra.ID", textId);

            fragmentIntent = new FragmentIntent(WebContentFragment.class, bundle);
        } else if (HTMLLIST.equalsIgnoreCase(feature) || INFOS.equalsIgnoreCase(feature)) {
			Bundle bundle = new Bundle();
			String strListId;
			int listId;

			// infos ignores any id and uses the city array's index 4 as the list id; htmllist
			// needs a numeric id.
			if (INFOS.equalsIgnoreCase(feature)) strListId = String.valueOf(currentFestival[4]);
			else                                 strListId = id;

			listId = Integer.parseInt(strListId);

			bundle.putInt("com.allevan.android.goevent.extra.LIST_ID", listId);

			fragmentIntent = new FragmentIntent(HtmlListFragment.class, bundle);
		} else if (VIDEOS.equalsIgnoreCase(feature)) {
			fragmentIntent = new FragmentIntent(VideosListFragment.class);
		} else if (ALBUMS.equalsIgnoreCase(feature)) {
			fragmentIntent = new FragmentIntent(AlbumsListFragment.class);
		} else if (TWITTER.equalsIgnoreCase(feature)) {
			fragmentIntent = new FragmentIntent(TwitterFragment.class);
		} else if (FACEBOOK.equalsIgnoreCase(feature)) {
			fragmentIntent = new FragmentIntent(FacebookFragment.class);
		} else if (INSTAGRAM.equalsIgnoreCase(feature)) {
            fragmentIntent = new FragmentIntent(InstagramFragment.class);
        } else if (QRCODE.equalsIgnoreCase(feature)) {
            fragmentIntent = new FragmentIntent(QRCodeFragment.class);
		} else if (FORM.equalsIgnoreCase(feature)) {
			fragmentIntent = new FragmentIntent(FormFragment.class);
		} else if (QUIZAUDIO.equalsIgnoreCase(feature)) {
		    Bundle bundle = new Bundle();

		    // No FragmentIntent is built when music_quiz_url is missing or is a Deezer radio URL,
		    // so the method returns null for the quiz in those cases.
		    String url = GOConfigManager.from(context).getString("music_quiz_url");

		    if (url != null && !DeezerUtils.isRadioUrl(url)) {
                bundle.putString("com.allevan.android.goevent.quizaudio.engine.URL", url);

                fragmentIntent = new FragmentIntent(QuizAudioFragment.class, bundle);
            }
		} else if (MUSIC_RECOMMENDER.equalsIgnoreCase(feature)) {
			fragmentIntent = new FragmentIntent(MusicRecommenderWelcomeFragment.class);
		} else if (PHOTOFRAME.equalsIgnoreCase(feature)) {
			fragmentIntent = new FragmentIntent(PhotoFrameFragment.class);
        } else if (MAPS.equalsIgnoreCase(feature)) {
            // The id after "maps/" is passed whole, for example "1/venue/5"; a bare "maps" passes
            // null.
            fragmentIntent = getIntentForMapParameters(context, id);
        } else if (NETWORK.equalsIgnoreCase(feature)) {
            // The config value is a comma list such as "instagram,twitter", and each name becomes
            // a segment in that order. Names that fromName doesn't know map to the error entry.
            // Because entries are keyed by label, repeated names or several unknown names collapse
            // into one segment at the first one's position.
            String[] order = GOConfigManager.from(context).getString("social_media_order").split(",");

            LinkedHashMap<String, Class> fragments = new LinkedHashMap<>();

            for (String s : order) {
                SocialNetwork sn = SocialNetwork.fromName(s);

                fragments.put(sn.getLabel(context), sn.getFragmentClass());
            }

            // Two or more networks give a segmented screen that starts on the first one; exactly
            // one opens its fragment directly, without segments.
            if (fragments.size() > 1) {
                fragmentIntent = GOSegmentedMaker.createSegmentedFragment(fragments, 0, null);
            } else if (fragments.size() == 1) {
                fragmentIntent = new FragmentIntent((Class) fragments.values().toArray()[0]);
            } else {
                fragmentIntent = new FragmentIntent(GOEmptyFragment.class);
            }
        } else if (MEDIAS.equalsIgnoreCase(feature)) {
            // The mere presence of video_webview_url, whatever its value, switches the second
            // segment from the native video list to YoutubeFragment.
            boolean useYoutube = (GOConfigManager.from(context).getString("video_webview_url") != null);

            LinkedHashMap<String, Class> fragments = new LinkedHashMap<>();

            fragments.put(textManager.getString(102000), AlbumsListFragment.class);
            fragments.put(textManager.getString(102001), useYoutube ? YoutubeFragment.class : VideosListFragment.class);

            fragmentIntent = GOSegmentedMaker.createSegmentedFragment(fragments, 0, null);
        } else if (DEEZER_VIPLOUNGE.equalsIgnoreCase(feature)) {
            // Boolean.valueOf is true only for the text "true" in any letter case. A missing text
            // gives false, and the feature falls back to an empty fragment.
            if (Partner.isDeezer() && Boolean.valueOf(textManager.getString(502105))) {
                fragmentIntent = new FragmentIntent(DeezerVipLoungeHtmlController.class);
            } else {
                fragmentIntent = new FragmentIntent(GOEmptyFragment.class);
            }
        } else if (JOURNEY.equalsIgnoreCase(feature)) {
            fragmentIntent = new FragmentIntent(FanJourneyWebFragment.class);
        } else if (URL.equalsIgnoreCase(feature) && GOConfigManager.from(context).getBoolean("webview_links_samepage_android") && id != null) {
			// An all-digit id is a text id whose value is the real URL; anything else is taken as
			// the URL itself.
			if (id.matches("[0-9]+")) id = textManager.getString(Integer.parseInt(id));

            fragmentIntent = GOIntentHelper.getUrlFragmentIntent(context, id, true);
        } else if (PTGOFactory.Companion.from(context).supportsType(feature)) {
            fragmentIntent = PTGOFactory.Companion.from(context).getPTGOFragment(feature, id);
        } else if (ORDERING.equalsIgnoreCase(feature)) {
            fragmentIntent = new FragmentIntent(OrderingRootFragment.class);
		}

        return fragmentIntent;
	}

	/**
	 * Builds an Activity intent for live audio, external URLs, the city selector and ticketing,
	 * using the same "/" id rule as getFragmentIntentForFeature. Returns null for other features,
	 * when the live audio URL is missing, and when the ticketing config is missing or unreadable.
	 */
	public static Intent getIntentForFeature(Context context, String feature) {
        if (feature == null) return null;

        Intent intent = null;

		GOTextManager textManager = GOTextManager.from(context);

        int[] currentFestival = GOMultiCityUtils.getSelectedCityArray(context);

        String id = null;
        //Get id
        String[] split = feature.split("/", 2);
        if (split.length > 1) {
            id = split[1];
            feature = split[0];
        }

        if (PLAYLIST.equalsIgnoreCase(feature) || RADIO.equalsIgnoreCase(feature)) {
            //Live
            String url = null;

            if (PLAYLIST.equalsIgnoreCase(feature)) {
                url = GOConfigManager.from(context).getString("playlist_url");
            } else if (RADIO.equalsIgnoreCase(feature)) {
                url = GOConfigManager.from(context).getString("radio_url");
            }

            // A missing playlist_url or radio_url ends here with null, rather than producing an
            // intent for an empty URL.
            if (url == null) return null;

            // A URL containing the multicity marker is swapped for a per-city text; for example,
            // city offset 3 reads text 110603.
            if (url.contains("http://allevan.multicity")) {
                int textId = currentFestival[4] + 110600;
                url = textManager.getString(textId);
            }

            // The player receives the URL and a PLAYING flag of false; the link type recognised
            // below adds AUDIO_TYPE.
            Bundle arg = new Bundle();
            arg.putBoolean("com.allevan.android.goevent.args.PLAYING", false);
            arg.putString("com.allevan.android.goevent.args.AUDIO_URL", url);

            // Each recognised streaming service opens AudioPlayerFullFragment in the blurred modal
            // host with its own AudioType. Any other link type falls to the default branch and
            // opens as a plain URL intent.
            switch (new GOLinkRecognizer().getLinkType(url)) {
                case APPLEMUSIC:
                    arg.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeAppleMusic);
                    intent = createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, arg);
                    intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
                    break;
                case QOBUZ:
                    arg.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeQobuz);
                    intent = createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, arg);
                    intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
                    break;
                case DEEZER:
                    // Deezer links are split by DeezerUtils.isRadioUrl into the live radio type
                    // and the playlist type.
                    if(DeezerUtils.isRadioUrl(url)) {
                        arg.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeDeezerLive);
                    }
                    else {
                        arg.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeDeezerPlaylist);
                    }
                    intent = createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, arg);
                    intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
                    break;
                case SPOTIFY:
                    arg.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeSpotify);
                    intent = createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, arg);
                    intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
                    break;
                case SOUNDCLOUD:
                    arg.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeSoundcloud);
                    intent = createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, arg);
                    intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
                    break;
                case TIDAL:
                    arg.putSerializable("com.allevan.android.goevent.args.AUDIO_TYPE", GOAudioConstants.AudioType.AudioTypeTidal);
                    intent = createModalFragmentActivity(context, GOBlurModalActivity.class, AudioPlayerFullFragment.class, arg);
                    intent.putExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", true);
                    break;
                default:
                    intent = GOIntentHelper.getUrlIntent(context, url);
                    break;
            }
        } else if (URL.equalsIgnoreCase(feature)) {
			// Unlike the fragment builder, this branch does not check for an id, so it requires
			// one: "url" with nothing after a slash leaves id null before id.matches. Numeric ids
			// resolve through texts, as in the fragment builder.
			if (id.matches("[0-9]+")) id = textManager.getString(Integer.parseInt(id));

            intent = GOIntentHelper.getUrlIntent(context, id);
        } else if (CITY_SELECTOR.equalsIgnoreCase(feature)) {
            // The city selector uses the default host GOOneFragmentActivity, with empty args and
            // no theme.
            intent = createModalFragmentActivity(context, CitySelectorFragment.class);
        } else if (TICKETING.equalsIgnoreCase(feature)) {
            // ticketing_provider_info must be a JSON object with a "url" string; a null or empty
            // config leaves intent null.
            String providerInfos = GOConfigManager.from(context).getString("ticketing_provider_info");

            if (providerInfos != null && !providerInfos.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(providerInfos);

                    // A missing key or non-object JSON throws JSONException. It is caught below,
                    // so the method returns null and no metrics are sent.
                    String url = json.getString(CASHLESS_JSON_KEY_PROVIDER_URL);

                    intent = new GOUrlHelper().openTicketUrl(context, url);

                    // Metrics are sent only after openTicketUrl returns, so a failed parse sends
                    // nothing.
                    GOAnalyticsManager.Companion.from(context).sendMetrics(GOMetrics.Tickets.screenViewTest(url));
                } catch (JSONException e) {
                    e.printStackTrace();
                    intent = null;
                }
            }
        }

        return intent;
	}

	/**
	 * Chooses between the maps list, the friends-finder onboarding and a single map. With no maps
	 * it returns the list with no args; with no map id, several maps show the list and a single
	 * map opens directly. Example: "1/venue/5" looks up map 1 and focuses venue 5. The venue part
	 * counts only when there are exactly three parts and the middle one is "venue".
	 */
	public static FragmentIntent getIntentForMapParameters(Context pContext, String pParams) {
        FragmentIntent fragmentIntent = new FragmentIntent(MapsListFragment.class);
        GOMapManager mapManager = GOMapManager.from(pContext);
        Map mapToOpen = null;

        String[] params = new String[0];
        if (pParams != null) {
            params = pParams.split("/");
        }

        if (mapManager.getMaps().size() > 0) {
            String mapId  = params.length > 0 ? params[0] : null;
            String venueId = params.length == 3 && params[1].equals("venue") ? params[2] : null;

            Bundle args = new Bundle();

            if (mapId == null) {
                if (GOMapManager.from(pContext).getMaps().size() > 1) {
                    fragmentIntent = new FragmentIntent(MapsListFragment.class, args);
                } else {
                    // In the single-map case the map comes from getMapsList(), and the city's
                    // venue tag at index 3 is set as the excluded-from-list tags. The explicit map
                    // id path below does not set this.
                    Map map = mapManager.getMapsList().get(0);

                    args.putIntArray("com.allevan.android.goevent.fragment.ARGS_EXCLUDED_FROM_LIST_TAG_IDS", new int[] {GOMultiCityUtils.getSelectedCityArray(pContext)[3]});

                    // Onboarding replaces the map while friend finder is on for that map and the
                    // onboarding stage is not COMPLETED. It receives the same map and venue ids
                    // the map would have.
                    FriendsFinderManager.OnBoardingManager.Stage currentStage = FriendsFinderManager.OnBoardingManager.currentStage(pContext);
                    if (map.isFriendFinderActivated() && currentStage != FriendsFinderManager.OnBoardingManager.Stage.COMPLETED) {
                        args.putInt("com.allevan.android.goevent.fragment.ARGS_MAP_ID", map.getId());

                        if (venueId != null) {
                            args.putInt("com.allevan.android.goevent.fragment.ARGS_FOCUSED_VENUE_ID", Integer.parseInt(venueId));
                        }

                        fragmentIntent = new FragmentIntent(FriendsFinderOnboardingFragment.class, args);
                    } else {
                        mapToOpen = map;
                    }
                }
            } else {
                // The parsed id is passed to getMaps().get; a non-numeric id makes
                // Integer.parseInt throw.
                Map map = mapManager.getMaps().get(Integer.parseInt(mapId));
                FriendsFinderManager.OnBoardingManager.Stage currentStage = FriendsFinderManager.OnBoardingManager.currentStage(pContext);
                if (map.isFriendFinderActivated() && currentStage != FriendsFinderManager.OnBoardingManager.Stage.COMPLETED) {
                    args.putInt("com.allevan.android.goevent.fragment.ARGS_MAP_ID", map.getId());

                    if (venueId != null) {
                        args.putInt("com.allevan.android.goevent.fragment.ARGS_FOCUSED_VENUE_ID", Integer.parseInt(venueId));
                    }

                    fragmentIntent = new FragmentIntent(FriendsFinderOnboardingFragment.class, args);
                } else {
                    mapToOpen = map;
                }
            }

            // Reached when onboarding isn't needed. GoogleMapFragment reuses args, which may
            // already hold the excluded tag ids from the single-map case.
            if (mapToOpen != null) {
                args.putInt("com.allevan.android.goevent.fragment.ARGS_MAP_ID", mapToOpen.getId());

                if (venueId != null) args.putInt("com.allevan.android.goevent.fragment.ARGS_FOCUSED_VENUE_ID", Integer.parseInt(venueId));

                fragmentIntent = new FragmentIntent(GoogleMapFragment.class, args);
            }
        }

        return fragmentIntent;
	}

	/**
	 * Only the part before the first "/" is checked against UNSUPPORTED_FEATURES. "wayfinding/3"
	 * is disabled, but "Wayfinding" is not, because contains compares exactly.
	 */
	public static boolean isFeatureEnabled(Context pContext, String pFeature) {
        //Get id
        String[] split = pFeature.split("/", 2);
        if (split.length > 1) {
            pFeature = split[0];
        }

        return !UNSUPPORTED_FEATURES.contains(pFeature);
	}

	/**
	 * Parses an id like "R:120|E:130". Segments are split on "|" and each must be exactly
	 * key:value; the keys E, F and R, the FilterType enum names, select the exclude, filter and
	 * restricted bundle keys. Other keys and malformed segments are skipped, and a non-numeric
	 * value throws NumberFormatException. A later segment for the same key overwrites an earlier
	 * one.
	 */
	public static void parseTaggedFeatureUrl(Context pContext, Bundle pBundle, String pURL) {
        String[] params = pURL.split("\\|");
        String tagData, argKey;
        for (int i = 0; i < params.length; i++) {
            tagData = params[i];

            String[] data = tagData.split(":");
            if (data.length == 2) {
                argKey = null;

                if (data[0].equals(GOTextManager.StringKey.Sensible.TagsFilterSeparator.FilterType.E.name())) {
                    argKey = "com.allevan.android.goevent.goframework.args.EXCLUDE_TAG_IDS";
                } else if (data[0].equals(GOTextManager.StringKey.Sensible.TagsFilterSeparator.FilterType.F.name())) {
                    argKey = "com.allevan.android.goevent.goframework.args.FILTER_TAG_IDS";
                } else if (data[0].equals(GOTextManager.StringKey.Sensible.TagsFilterSeparator.FilterType.R.name())) {
                    argKey = "com.allevan.android.goevent.goframework.args.RESTRICTED_TAG_IDS";
                }

                if (argKey != null) putTagInQueryInArgsBundle(pContext, pBundle, argKey, Integer.parseInt(data[1]));
            }
        }
	}

	/**
	 * Resolves a text id for the selected city and stores its comma-separated tag ids under
	 * argsKey. Example: textId 120 with city offset 4 reads text 124, and "8,15" becomes {8, 15}.
	 * An empty or missing text leaves the bundle as it was; entries must be bare integers. Returns
	 * the same bundle.
	 */
	public static Bundle putTagInQueryInArgsBundle(Context context, Bundle bundle, String argsKey, int textId) {
        int selectedCityTag = GOMultiCityUtils.getSelectedCityArray(context)[4];

        String tagList = GOTextManager.from(context).getString(textId + selectedCityTag);

        if (!TextUtils.isEmpty(tagList)) {
            String[] tagsStr = tagList.split(",");

            int[] tagsId = new int[tagsStr.length];

            for (int index = 0; index < tagsStr.length; index++) {
                tagsId[index] = Integer.parseInt(tagsStr[index]);
            }

            if (tagsId.length > 0) bundle.putIntArray(argsKey, tagsId);
        }

        return bundle;
	}

    /**
     * Result of getFragmentIntentForFeature: the fragment class to create, with its args and
     * extras. The fields are public and mutable; customBackgroundResId starts at 0.
     */
    public static class FragmentIntent {
        public int customBackgroundResId = 0;
        public Class<? extends GOFragment> clzz;
        public Bundle args, extras;

        /**
         * The shorter constructors chain to the three-argument one, so args default to null and
         * extras default to Bundle.EMPTY.
         */
        public FragmentIntent(Class<? extends GOFragment> pFragmentClass) {
            this(pFragmentClass, null);
        }

        public Class<? extends GOFragment> getFragmentClass() {
            return clzz;
        }

        public FragmentIntent(Class<? extends GOFragment> pFragmentClass, Bundle pArgs) {
            this(pFragmentClass, pArgs, Bundle.EMPTY);
        }

        public FragmentIntent(Class<? extends GOFragment> pFragmentClass, Bundle pArgs, Bundle pExtras) {
            clzz = pFragmentClass;
            args = pArgs;
            extras = pExtras;
        }
    }

    /**
     * Networks allowed in social_media_order, each with a label text id and a fragment class.
     * error is the fallback for unknown names and shows GOEmptyFragment.
     */
    enum SocialNetwork {
        instagram(134, InstagramFragment.class),
        twitter(133, TwitterFragment.class),
        facebook(132, FacebookFragment.class),
        error(112, GOEmptyFragment.class);

        int labelResId;
        Class fragmentClass;

        SocialNetwork(int labelResId, Class fragmentClass) {
            this.labelResId = labelResId;
            this.fragmentClass = fragmentClass;
        }

        /**
         * Matches the constant name case-insensitively, so "Twitter" works; null or any other
         * string returns error instead of throwing.
         */
        public static SocialNetwork fromName(String name) {
            if (instagram.name().equalsIgnoreCase(name)) return instagram;
            if (twitter.name().equalsIgnoreCase(name))   return twitter;
            if (facebook.name().equalsIgnoreCase(name))  return facebook;

            return error;
        }

        /**
         * The label is fetched from GOTextManager on each call and serves as the key in the
         * NETWORK segment map.
         */
        public String getLabel(Context context) {
            return GOTextManager.from(context).getString(labelResId);
        }

        public Class getFragmentClass() {
            return fragmentClass;
        }
    }
}
