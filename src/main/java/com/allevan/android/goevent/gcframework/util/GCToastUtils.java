package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Shows toasts. A toast replaces the one still shown under the same tag, so repeated messages do
 * not queue up.
 */
public class GCToastUtils {

    private static final HashMap<String, Toast> toasts = new HashMap<>();

    public static void showShortToast(Context context, String text, String tag) {
        Toast previous = toasts.get(tag);
        if (previous != null) {
            previous.cancel();
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toasts.put(tag, toast);
        toast.show();
    }
}
