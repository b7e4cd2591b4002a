/*
 * Builds every remote endpoint string once, at class load, from base hosts that a production flag
 * from Build switches between two host sets. Festival id and year are folded into most paths, and
 * many results are format strings whose %d and %s placeholders callers fill, in order, with
 * String.format. The goevent.server override reaches only the file base (and thus OTA, teaser and
 * map paths) and the push base; the API1, API3, image, CDN and user-state roots ignore it.
 */
package com.allevan.android.goevent.goframework.util;

@SuppressWarnings({"WeakerAccess", "unused"})
public class GOWebServiceUtils {

    /**
     * The setting "goevent.server" (a system property such as http://127.0.0.1:18089) points every
     * host below at that server instead of the given one; unset, the given host stays.
     */
    public static String server(String host) {
        String server = System.getProperty("goevent.server");
        // An empty setting counts as unset; an override gets a trailing "/" appended so that it
        // ends like the default hosts it replaces.
        return server == null || server.isEmpty() ? host : server + "/";
    }

    private static final String festivalYear = "2020";
    private static final String festivalId = "sample-event";

    private static final String s3Base = server(Build.isServerProductionMode() ? "https://files.example/" : "https://preprod-files.example/");
	// Declaration order matters: static fields initialise top to bottom, so moving this above
	// s3Base would concatenate a null and produce a path beginning with "null".
	private static final String festivalBase = s3Base + festivalId + "/" + festivalYear + "/";

	// Over-the-air files live under the file base plus a fixed segment and "latest/".
	public static final String OTA_HOST = festivalBase + "a0cabc50588a43578d18ea048583a6dd/latest/";
	public static final String OTA_PATH_FILE_VERSION = OTA_HOST + "version";
	public static final String OTA_PATH_FILE_SCHEDULE_ZIP = OTA_HOST + "schedule.zip";
    // %d is a data version; formatting with 3 gives OTA_HOST + "data-v3.zip".
    public static final String OTA_PATH_FILE_DATA_ZIP_FORMAT = OTA_HOST + "data-v%d.zip";
    // Local file name format, e.g. 12 gives "schedule_12.sqlite"; the next constant is a regular
    // expression matching names built this way, with the backslash doubled for Java.
    public static final String OTA_FILE_SCHEDULE_SQLIT_FORMAT = "schedule_%d.sqlite";
    public static final String OTA_FILE_SCHEDULE_SQLITE = "schedule_\\d+.sqlite";

    // Teaser files sit directly at the festival base.
    public static final String TEASER_HOST = festivalBase;

    public static final String MAP_HOST = festivalBase + "maps/";
    public static final String MAP_PATH_FILE_DATA_ZIP_FORMAT = MAP_HOST + "map-%d.zip";

    // Root
    public static final String PUSH_BASE_ROOT = server(Build.isServerProductionMode() ? "https://api2.example/" : "https://preprod-api2.example/");
    // Push registration and unregistration both hang off this path, which follows the override
    // through PUSH_BASE_ROOT.
    public static final String PUSH_API_BASE_PATH = PUSH_BASE_ROOT + "alerts/android/";
    public static final String PUSH_API_REGISTER_PATH = PUSH_API_BASE_PATH + "register.php";
    public static final String PUSH_API_UNREGISTER_PATH = PUSH_API_BASE_PATH + "unregister.php";

    // ----------------------------------------------------------------------------------------------------
    // API1
    // ----------------------------------------------------------------------------------------------------

    private static final String api1Root = Build.isServerProductionMode() ? "https://api1.example/" : "https://preprod-api1.example/";

    // photos (API1)
    private static final String photosHost = api1Root + "photos/" + festivalId + "-" + festivalYear + "/";
    // Placeholder order differs between these patterns: the album list takes a language number
    // then a string, while album pictures take an album string first; passing arguments in the
    // wrong order makes String.format throw IllegalFormatConversionException.
    public static final String PICTURE_PATH_GET_ALBUMS = photosHost + "list/lang-%d/%s/";
    public static final String PICTURE_PATH_GET_ALBUM_PICTURES = photosHost + "album-%s/pictures/list/lang-%d/%s/";
    public static final String PICTURE_PATH_POST_ALBUM_PICTURE = photosHost + "album-%s/pictures/add/%s/";
    public static final int PICTURE_AUTHOR_MAX_LENGTH = 50;
    public static final int PICTURE_TITLE_MAX_LENGTH = 200;

    // videos
    private static final String videosHost = api1Root + "videos/" + festivalId + "-" + festivalYear + "/";
    public static final String VIDEOS_PATH_GET_VIDEOS = videosHost + "list/lang-%d/%s/";

    // newsletters (API1)
    private static final String newslettersHost = api1Root + "newsletters/" + festivalId + "-" + festivalYear + "/";
    public static final String NEWSLETTER_PATH_ADD_EMAIL = newslettersHost + "add/%s/";

    // news (API1)
    public static final String NEWS_BASE = api1Root + "news/" + festivalId + "-" + festivalYear + "/rss/lang-%d/%s/";

    // forms
    public static final String FORM_URL = api1Root + "forms/%s/form-0/lang-%d/%s/";

    // twitter
    private static final String twitterHost = api1Root + "twitter/" + festivalId + "-" + festivalYear + "/list/";
    // The result count of 30 is fixed in the path; only the user id (or search term) and the
    // trailing string are filled in.
    public static final String TWITTER_USER_TIMELINE = twitterHost + "userId-%s/limit-30/%s/";
    public static final String TWITTER_SEARCH = twitterHost + "search-%s/limit-30/%s/";

    // ----------------------------------------------------------------------------------------------------
    // API3
    // ----------------------------------------------------------------------------------------------------

    private static final String api3Root = Build.isServerProductionMode() ? "https://api3.example/" :"https://preprod-api3.example/";

    // Absolute and unaffected by both the production flag and the override; the first %s precedes
    // "states", the second follows it.
    public static final String USER_STATE_ENDPOINT = "https://user-state.example/%s/states/%s";

    // user account
	private static final String accountHost = api3Root + "account/" + festivalId + "-" + festivalYear;
	// accountHost has no trailing slash, so each suffix here starts with "/".
	public static final String GC_ACCOUNT_LOGIN_BASE = accountHost + "/user/";
	public static final String GC_ACCOUNT_FAVORITES_LIST = accountHost + "/user-%s/favorites/list/";
	public static final String GC_ACCOUNT_FAVORITES_UPDATE = accountHost + "/user-%s/favorites/update/";
	public static final String GC_ACCOUNT_FRIENDS_FAVORITES = accountHost + "/user-%s/favorites/friends/";

    // music recommender
    public static final String MR_BASE_URL = api3Root + "musicrecommender/" + festivalId + "-" + festivalYear;
    // Music recommender user ids use %d, unlike the %s account paths, so a String id passed here
    // throws at format time.
    public static final String MR_FB_LIKES = MR_BASE_URL + "/user-%d/likes/";
    public static final String MR_USER_RECOMMENDATIONS = MR_BASE_URL + "/user-%d/recommendations/";
    public static final String MR_RECOMMENDATIONS = MR_BASE_URL + "/recommendations/";

    // friendfinder
    public static final String FF_BASE_URL = api3Root + "friendfinder/" + festivalId + "-" + festivalYear + "/user/%s/";
    // Inherits the %s from FF_BASE_URL, so both friend paths must be formatted with the user
    // value.
    public static final String FF_FRIENDS_LIST = FF_BASE_URL + "friends/";
    public static final String FF_UPDATE_LOCATION = FF_BASE_URL + "location/";

    private static final String spotifyHost = api3Root + "spotify/";
    // Not scoped by festival id or year, unlike the other API3 paths.
    public static final String SPOTIFY_TOKEN_SWAP_FORMAT = spotifyHost + "swap/%s";
    public static final String SPOTIFY_TOKEN_REFRESH_FORMAT = spotifyHost + "refresh/%s";

    // rating
    public static final String RATING_UPDATE_URL = api3Root + "ratings/" + festivalId + "-" + festivalYear + "/";
    // Adding a rating posts under the update path plus "add/".
    public static final String RATING_ADD_URL = RATING_UPDATE_URL + "add/";

    // ----------------------------------------------------------------------------------------------------
    // S3 FILES (IMAGES)
    // ----------------------------------------------------------------------------------------------------

    public static final String S3_IMAGES_BASE = Build.isServerProductionMode() ? "https://images.example/" : "https://preprod-images.example/";
    // Image paths are scoped by festival id and year plus a fixed segment.
    public static final String S3_IMAGES = S3_IMAGES_BASE + festivalId + "-" + festivalYear + "/186676e0/"
            ;
    // %s is an image name; "abc" gives S3_IMAGES + "mobile/abc.jpg".
    public static final String S3_IMAGE_SCHEDULE = S3_IMAGES + "mobile/%s.jpg";

    // ----------------------------------------------------------------------------------------------------

    // CDN root (falls back to API1 outside production)
    private static final String cdnApi1Root = Build.isServerProductionMode() ? "https://cdn-api1.example/" : api1Root;

    // alerts (CDN)
    private static final String alertsHost = cdnApi1Root + "alerts/" + festivalId + "-" + festivalYear + "/";
    // Outside production cdnApi1Root is api1Root, so alerts then come from the API1 host.
    public static final String ALERT_PATH_GET_LIST = alertsHost + "list/lang-%d/%s/";
    // Arguments go in the order alert id, language number, trailing string.
    public static final String ALERT_PATH_GET_ITEM = alertsHost + "alert-%s/lang-%d/%s/";

}
