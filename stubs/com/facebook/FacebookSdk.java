// Stand-in for the Facebook SDK (com.facebook), a sign-in service that is not rebuilt: it keeps
// whether the SDK was initialised and whether it logs the app's events.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static boolean initialized;
    public static boolean autoLogAppEventsEnabled;

    private FacebookSdk() {}

    public static void sdkInitialize(Context context) {
        initialized = true;
        autoLogAppEventsEnabled = true;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
