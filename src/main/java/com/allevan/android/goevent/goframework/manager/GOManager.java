package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * A manager that GoeventApplication keeps and flushes, in order, after its data has changed.
 */
public interface GOManager {
    void flush(Context context);
}
