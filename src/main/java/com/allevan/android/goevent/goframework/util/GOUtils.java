/*
 * Supplies fixed string keys for stored app settings and a small table of content type codes with
 * their singular and plural names. Most keys end in the same suffix, but the messaging keys and a
 * few others (location never-ask, opt-ins, user id, account info) do not. The two SparseArrays are
 * filled once in a static initializer from the BaseType, Name and PluralName constants.
 * getNameForType and getPluralNameForType map a code to a name, and getTypeForName maps a singular
 * name back to a code, falling back to EVENT when nothing matches.
 */
package com.allevan.android.goevent.goframework.util;

import android.util.SparseArray;

@SuppressWarnings("unused")
public class GOUtils {

    // --------------------------------------------------
    // Shared Pref
    // --------------------------------------------------


    public static final String SHARED_PREFS = "goevent";

    public static final String JOURNEY = "journey";

    public static final String NOTIFICATION_PREFS = "notifications";

    public static final String BEACON_PREFS = "beacons";


    
    /**
     * Each getter returns the same literal on every call, so a key is stable across launches and
     * processes; changing a literal orphans whatever was stored under the old key.
     */
    public static String getStartingStateKey() {
        return "state_downloadfestivalaustralia-2020"; 
    }

    public static String getRootStateKey() {
        return "root_state_downloadfestivalaustralia-2020"; 
    }

    public static String getDeviceId() {
        return "device_id_downloadfestivalaustralia-2020";
    }

    public static String getRatingsKey() {
        return "rating_downloadfestivalaustralia-2020";
    }

    public static String getTermOfUseKey() {
        return "termsofuse_downloadfestivalaustralia-2020";
    }

    public static String getFavoriteKey() {
        return "favorites_downloadfestivalaustralia-2020";
    }

    public static String getShareFavoritesKey() {
        return "share_favorites_downloadfestivalaustralia-2020";
    }

    public static String getJourneyEventsKey() { return "journey_events_downloadfestivalaustralia-2020"; }

    public static String getJourneyIsEnabledKey() { return "journey_is_enabled_downloadfestivalaustralia-2020"; }

    public static String getJourneyIsRunningKey() { return "journey_is_running_downloadfestivalaustralia-2020"; }

    /**
     * Returns a key like its neighbours even though its name lacks the Key ending.
     */
    public static String getJourneyShowsIds() { return "journey_shows_downloadfestivalaustralia-2020"; }

    public static String getJourneyShowsRemovedKey() { return "journey_shows_removed_downloadfestivalaustralia-2020"; }

    public static String getShowclixKey() {
        return "showclix_downloadfestivalaustralia-2020";
    }

    public static String getLanguage() {
        return "language_downloadfestivalaustralia-2020";
    }

    public static String getGcUser() {
        return "gc_user_downloadfestivalaustralia-2020";
    }

    public static String getMetricsFacebookIdKey() {
        return "metrics_facebook_id_downloadfestivalaustralia-2020";
    }

    public static String getMetricsFacebookIdentityTimeKey() {
        return "metrics_facebook_identity_time_downloadfestivalaustralia-2020";
    }

    // notifications
    public static String getMessagingPrefs() {
        // This group name carries the shared suffix, while the messaging keys that follow do not,
        // so those keys only stay apart from same-named keys if they are kept in a separate group.
        return "gcm_downloadfestivalaustralia-2020";
    }

    /**
     * Unsuffixed key: it reads the same for every build that uses this class.
     */
    public static String getMessagingRegistrationIdKey() {
        return "registration_id";
    }

    public static String getMessagingRegistrationStateKey() {
        return "state";
    }

    public static String getMessagingRegisteringBackoffKey() {
        return "registering_backoff";
    }

    public static String getMessagingUnregisteringBackoffKey() {
        return "unregistering_backoff";
    }

    public static String getMessagingRegistrationLangKey() {
        return "registration_lang";
    }

    public static String getMetricsKey() {
        return "metrics_downloadfestivalaustralia-2020";
    }

    public static String getFacebookPrefId() {
        return "facebook_downloadfestivalaustralia-2020";
    }

    public static String getSpotifyAccessToken() {
        return "spotifyAccessToken_downloadfestivalaustralia-2020";
    }

    public static String getSpotifyRefreshToken() {
        return "spotifyRefreshToken_downloadfestivalaustralia-2020";
    }

    public static String getSpotifyTokenExpiration() {
        return "spotifyTokenExpiration_downloadfestivalaustralia-2020";
    }

    public static String getSpotifyClientAccessToken() {
        return "spotifyClientAccessToken_downloadfestivalaustralia-2020";
    }

    public static String getSpotifyClientTokenExpiration() {
        return "spotifyClientTokenExpiration_downloadfestivalaustralia-2020";
    }

    public static String getPrivacyAcceptedKey() {
        return "privacy_accepted_downloadfestivalaustralia-2020";
    }

    public static String getTeaserKey() {
        return "teaser_displayed_downloadfestivalaustralia-2020";
    }

    public static String getPushTargetKey() {
        return "pushTarget_downloadfestivalaustralia-2020";
    }

    public static String getDeezer() {
        return "deezer_downloadfestivalaustralia-2020";
    }

    public static String getDeezerPopupShown() {
        return "deezer_popup_shown_downloadfestivalaustralia-2020";
    }

    public static String getDeezerVipLoungeFormCompleted() { return "deezerVipLoungeFormCompleted_downloadfestivalaustralia-2020"; }

    public static String getSpotifyIsPremium() {
        return "spotifyIsPremium_downloadfestivalaustralia-2020";
    }

    public static String getMusicRecommenderHasBeenUsed() {
        return "music_recommender_has_been_used_downloadfestivalaustralia-2020";
    }

    public static String getAudioQuizBestScore() {
        return "audio_quiz_best_score_downloadfestivalaustralia-2020";
    }

    public static String getFbPlacesOnMapKey() {
        return "fb_places_first_time_downloadfestivalaustralia-2020";
    }

    public static String getOnboardingIsFinishedKey() {
        return "onboarding_is_finished_downloadfestivalaustralia-2020";
    }

    public static String getNewBasicMetrics() {
        return "new_basic_metrics_downloadfestivalaustralia-2020";
    }

    public static String getNewPushMetrics() {
        return "new_push_metrics_downloadfestivalaustralia-2020";
    }

    public static String getSound() {
        return "sound_downloadfestivalaustralia-2020";
    }

    public static String getNotification() {
        return "notification_downloadfestivalaustralia-2020";
    }

    public static String getCityIDs() {
        return "selected_city_ids_downloadfestivalaustralia-2020";
    }

    public static String getMapSearchResultIdKey() {
        return "map_search_result_id_downloadfestivalaustralia-2020";
    }

    public static String getMapSearchResultTypeKey() {
        return "map_search_result_type_downloadfestivalaustralia-2020";
    }

    public static String getMapPersonalMarkersKey() {
        return "map_personal_markers_downloadfestivalaustralia-2020";
    }

    /**
     * Also unsuffixed, unlike the surrounding location and permission keys.
     */
    public static String getLocationNeverAskAgain() {
        return "location_never_ask_again";
    }

    public static String getFirstFavoriteAnimationPerformed() {
        return "favorite_reminder_animation_performed_downloadfestivalaustralia-2020";
    }

    public static String getNotificationSound() {
        return "notification_sound_downloadfestivalaustralia-2020";
    }

    public static String getNotificationVibration() {
        return "notification_vibration_downloadfestivalaustralia-2020";
    }

    /**
     * Unsuffixed; keep it distinct from the NOTIFICATION_PREFS group name, which is a different
     * string.
     */
    public static String getOptInsKey() {
        return "opt_ins_notifications";
    }

    // PERMISSIONS

    public static String getNotifcationIsSetKey() {
        return "notification_is_set_downloadfestivalaustralia-2020";
    }

    public static String getNotificationPermissionKey() {
        return "notification_permission_downloadfestivalaustralia-2020";
    }

    public static String getLocationIsSetKey() {
        return "location_permission_is_set_downloadfestivalaustralia-2020";
    }

    public static String getLocationPermissionKey() {
        return "location_permission_downloadfestivalaustralia-2020";
    }

    public static String getCameraIsSetKey() {
        return "photo_permission_is_set_downloadfestivalaustralia-2020";
    }

    public static String getCameraPermissionKey() {
        return "photo_permission_downloadfestivalaustralia-2020";
    }

    public static String getBluetoothIsSetKey() {
        return "bluetooth_is_set_downloadfestivalaustralia-2020";
    }

    public static String getBluetoothActivatedKey() {
        return "bluetooth_activated_downloadfestivalaustralia-2020";
    }

    public static String getFiendsFavoritePrefsKey() {
        return "friends_favorites_prefs_key_downloadfestivalaustralia-2020";
    }

    public static String getAdvertisingIdKey() {
        return "advertising_id_downloadfestivalaustralia-2020";
    }

    public static String getOrderingCurrentBasket() {
        return "ordering_current_basket_downloadfestivalaustralia-2020";
    }

    public static String getAlertTimeKey() {
        return "alert_time_before_downloadfestivalaustralia-2020";
    }

    public static String getFanjourneySubscribeKey() {
        return "fanjourney_subscribe_downloadfestivalaustralia-2020";
    }

    /**
     * Unsuffixed, and a different string from getGcUser(), so the two never read each other's
     * value.
     */
    public static String getGcUserIdKey() {
        return "gc_user_id";
    }

    public static String getConsent() {
        return "consent_downloadfestivalaustralia-2020";
    }

    public static String getShowclixAccountInfoKey() {
        return "showclix_account_info";
    }

    public static String getOrderingHistory() {
        return "ordering_history_downloadfestivalaustralia-2020";
    }

    public static String getApplicationVersionKey() {
        return "application_version_downloadfestivalaustralia-2020";
    }

    public static String getBatteryLastAlertDate() {
        return "last_alert_date_downloadfestivalaustralia-2020";
    }

    public static String getFriendsFinderSharingActivated() {
        return "friends_finder_sharing_activated_downloadfestivalaustralia-2020";
    }

    public static String getFriendsFinderOnboardingStageKey() {
        return "friends_finder_onboarding_stage_downloadfestivalaustralia-2020";
    }

    public static String getFriendsFinderMaxFiendsOnMapKey() {
        return "friends_finder_max_friends_on_map_downloadfestivalaustralia-2020";
    }

    public static String getOrderingLandingShown() {
        return "ordering_landing_shown_downloadfestivalaustralia-2020";
    }

    public static String getColocatorDisable() {
        return "colocatorDisable_downloadfestivalaustralia-2020";
    }


    /**
     * Singular names used as the values of typeNames; getTypeForName matches these exact,
     * case-sensitive strings.
     */
    public interface Name {
        String ARTIST = "artist";
        String SHOW = "show";
        String EVENT = "event";
        String DATE = "date";
        String PERFORMANCE = "performance";
        String VENUE = "venue";
        String HTML = "html";
        /**
         * AD's singular and plural forms differ in more than a trailing "s", so a plural cannot be
         * derived by appending "s"; use PluralName.
         */
        String AD = "allevanAd";
    }

    /**
     * Values of pluralTypeNames, keyed by the same codes as the singular table.
     */
    public interface PluralName {
        String SHOW = "shows";
        String ARTIST = "artists";
        String EVENT = "events";
        String DATE = "dates";
        String PERFORMANCE = "performances";
        String VENUE = "venues";
        String HTML = "htmls";
        String AD = "ads";
    }


    /**
     * Integer codes for content kinds; content objects report theirs through getBaseType(). Code 5
     * is unassigned, and UNDEFINED and the last two codes have no entry in either name table, so
     * lookups for them return null.
     */
    public interface BaseType {
        int UNDEFINED = -1;
        int EVENT = 0;
        int SHOW = 1;
        int ARTIST = 2;
        int PERFORMANCE = 3;
        int VENUE = 4;
        int DATE = 6;
        int HTML = 7;
        int AD = 8;
        int LIVENATION_AD = 9;
        int OPT_INS = 10;

        int getBaseType();
    }

    // --------------------------------------------------
    // BaseType
    // --------------------------------------------------

    private static SparseArray<String> typeNames = new SparseArray<>();
    /**
     * Both tables end up holding exactly the same eight codes.
     */
    private static SparseArray<String> pluralTypeNames;

    static {
        // typeNames is created by its field initializer, which runs before this block because it
        // appears earlier in the class; pluralTypeNames is created inside the block before its
        // first put().
        typeNames.put(BaseType.EVENT, Name.EVENT);
        typeNames.put(BaseType.SHOW, Name.SHOW);
        typeNames.put(BaseType.ARTIST, Name.ARTIST);
        typeNames.put(BaseType.PERFORMANCE, Name.PERFORMANCE);
        typeNames.put(BaseType.VENUE, Name.VENUE);
        typeNames.put(BaseType.DATE, Name.DATE);
        typeNames.put(BaseType.HTML, Name.HTML);
        typeNames.put(BaseType.AD, Name.AD);

        pluralTypeNames = new SparseArray<>();
        pluralTypeNames.put(BaseType.EVENT, PluralName.EVENT);
        pluralTypeNames.put(BaseType.SHOW, PluralName.SHOW);
        pluralTypeNames.put(BaseType.ARTIST, PluralName.ARTIST);
        pluralTypeNames.put(BaseType.PERFORMANCE, PluralName.PERFORMANCE);
        pluralTypeNames.put(BaseType.VENUE, PluralName.VENUE);
        pluralTypeNames.put(BaseType.DATE, PluralName.DATE);
        pluralTypeNames.put(BaseType.HTML, PluralName.HTML);
        pluralTypeNames.put(BaseType.AD, PluralName.AD);
    }

    /**
     * SparseArray.get returns null for an absent key, so getNameForType(5) or
     * getNameForType(BaseType.OPT_INS) yields null, while getNameForType(BaseType.VENUE) yields
     * "venue".
     */
    public static String getNameForType(int type) {
        return typeNames.get(type);
    }

    /**
     * Same lookup against the plural table; getPluralNameForType(BaseType.AD) returns "ads", and
     * any code without an entry returns null.
     */
    public static String getPluralNameForType(int type) {
        return pluralTypeNames.get(type);
    }

    /**
     * Reverse lookup by a linear scan over the eight singular names. A plural such as "shows",
     * different casing such as "Venue", a null name or any unknown string all reach the fallback
     * and return EVENT, which is indistinguishable from a real "event" match.
     */
    public static int getTypeForName(String name) {
        int count = typeNames.size();

        for (int i = 0; i < count; i++) {
            // equals is called on the stored value, so a null name compares as false rather than
            // throwing; the stored names are unique, so scan order cannot change the result.
            if (typeNames.valueAt(i).equals(name)) {
                return typeNames.keyAt(i);
            }
        }

        // Default
        return BaseType.EVENT;
    }
}
