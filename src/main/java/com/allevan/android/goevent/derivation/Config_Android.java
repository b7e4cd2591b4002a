package com.allevan.android.goevent.derivation;

/**
 * Names of the app's features, one nested class each (their simple names serve as tags).
 */
public final class Config_Android {

    public static final class Features {

        public static final class Instagram {
        }
    }
}
