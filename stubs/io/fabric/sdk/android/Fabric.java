// Stand-in for the Fabric SDK (io.fabric.sdk.android), which no registry serves: it keeps the kits
// that the app started, so that a run can see that crash reporting is on.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {

    /** The kits of the last start. */
    public static List<Object> kits = Collections.emptyList();

    private Fabric() {}

    public static void with(Context context, Object... startedKits) {
        kits = Arrays.asList(startedKits);
    }
}
