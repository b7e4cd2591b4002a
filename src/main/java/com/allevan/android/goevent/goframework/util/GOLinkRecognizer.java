package com.allevan.android.goevent.goframework.util;

import android.net.Uri;

import java.util.Locale;

/**
 * Tells the streaming service of a link from its host (the domain or one of its sub-domains) or
 * from its app scheme, such as "spotify:".
 */
public class GOLinkRecognizer {

    public enum LinkType {
        APPLEMUSIC("music.apple.com", "itunes.apple.com"),
        QOBUZ("qobuz.com"),
        DEEZER("deezer.com", "deezer.page.link"),
        SPOTIFY("spotify.com"),
        SOUNDCLOUD("soundcloud.com"),
        TIDAL("tidal.com"),
        OTHER;

        private final String[] domains;

        LinkType(String... domains) {
            this.domains = domains;
        }
    }

    public LinkType getLinkType(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);

        for (LinkType type : LinkType.values()) {
            if (type.name().equalsIgnoreCase(uri.getScheme())) return type;

            for (String domain : type.domains) {
                if (host.equals(domain) || host.endsWith("." + domain)) return type;
            }
        }

        return LinkType.OTHER;
    }
}
