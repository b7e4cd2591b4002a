package com.allevan.android.goevent.goframework.util;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions for an activity. The listeners of a request stay pending
 * until the activity hands its result to {@link #onRequestPermissionsResult(int, String[], int[])};
 * a second request of the same permission while one is showing joins it instead of asking again.
 */
public class PermissionHelper {

    public enum PermissionCode {
        LOCATION(8001);

        private final int requestCode;

        PermissionCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    /**
     * Told how a request of its permission ended.
     */
    public abstract static class RequestPermissionListener {
        private final PermissionCode permissionCode;

        public RequestPermissionListener(PermissionCode permissionCode) {
            this.permissionCode = permissionCode;
        }

        /**
         * The user refused the permission before: the app should explain why it needs it rather
         * than ask again.
         */
        public abstract void moreExplanationsNeeded(String permission, int requestCode);

        public abstract void onRequestPermissionsGranted(int requestCode, String[] permissions, int[] grantResults);

        public abstract void onRequestPermissionsRefused(int requestCode, String[] permissions, int[] grantResults);
    }

    // The listeners of the request on screen. Static: the request outlives the helper that made it.
    private static final List<RequestPermissionListener> pendingListeners = new ArrayList<>();

    private final FragmentActivity activity;

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Tells the listener at once when the permission is already granted. Otherwise asks the user,
     * unless explainIfRefusedBefore is true and the user refused it before: then the listener is
     * told that more explanations are needed.
     */
    public void requestLocationPermission(String permission, boolean explainIfRefusedBefore, RequestPermissionListener listener) {
        final int requestCode = listener.permissionCode.getRequestCode();
        if (isPermissionGranted(permission)) {
            listener.onRequestPermissionsGranted(requestCode, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else if (explainIfRefusedBefore && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            listener.moreExplanationsNeeded(permission, requestCode);
        } else {
            boolean alreadyAsking = isRequestPending(requestCode);
            pendingListeners.add(listener);
            if (!alreadyAsking) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        }
    }

    /**
     * @return true while the request this listener was given to is showing.
     */
    public boolean isSamePermissionPopupIsAlreadyDisplayed(RequestPermissionListener listener) {
        return pendingListeners.contains(listener);
    }

    /**
     * Called by the activity with its permission result: hands it to the listeners of that request.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<RequestPermissionListener> listeners = new ArrayList<>();
        for (RequestPermissionListener listener : pendingListeners) {
            if (listener.permissionCode.getRequestCode() == requestCode) {
                listeners.add(listener);
            }
        }
        pendingListeners.removeAll(listeners);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        for (RequestPermissionListener listener : listeners) {
            if (granted) {
                listener.onRequestPermissionsGranted(requestCode, permissions, grantResults);
            } else {
                listener.onRequestPermissionsRefused(requestCode, permissions, grantResults);
            }
        }
    }

    private static boolean isRequestPending(int requestCode) {
        for (RequestPermissionListener listener : pendingListeners) {
            if (listener.permissionCode.getRequestCode() == requestCode) {
                return true;
            }
        }
        return false;
    }
}
