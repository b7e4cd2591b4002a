package com.allevan.android.goevent.goframework.audio;

public class GOAudioConstants {

    private GOAudioConstants() {}

    /**
     * The streaming service of an audio link, passed to the full player as its AUDIO_TYPE arg.
     */
    public enum AudioType {
        AudioTypeAppleMusic,
        AudioTypeQobuz,
        AudioTypeDeezerLive,
        AudioTypeDeezerPlaylist,
        AudioTypeSpotify,
        AudioTypeSoundcloud,
        AudioTypeTidal
    }
}
