package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import com.allevan.android.goevent.goframework.util.GOLinkRecognizer;

import java.util.Locale;

public class DeezerUtils {

    private DeezerUtils() {}

    /**
     * True for a Deezer link to a radio (live stream), such as "https://www.deezer.com/radio/...";
     * other Deezer links are playlists.
     */
    public static boolean isRadioUrl(String url) {
        return new GOLinkRecognizer().getLinkType(url) == GOLinkRecognizer.LinkType.DEEZER
                && url.toLowerCase(Locale.US).contains("/radio");
    }
}
