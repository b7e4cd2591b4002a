// Stand-in for the Kontakt.io beacon SDK, a device SDK that no registry serves: just what lets the app run.
package com.kontakt.sdk.android.common;

import android.content.Context;

/**
 * Entry point of the SDK. With no device behind it there is nothing to set up.
 */
public final class KontaktSDK {

    private KontaktSDK() {
    }

    public static void initialize(Context context) {
    }
}
