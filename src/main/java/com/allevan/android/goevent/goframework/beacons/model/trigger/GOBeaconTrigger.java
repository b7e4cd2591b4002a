package com.allevan.android.goevent.goframework.beacons.model.trigger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.beacons.GOBeaconRegionProvider;
import com.google.gson.annotations.SerializedName;

/**
 * Trigger of a beacon region, parsed from JSON: when the region is entered or left (its mode),
 * it shows its title and message as a local notification.
 */
public class GOBeaconTrigger implements GOBeaconRegionProvider.ValidableModel {
    public static final String NOTIFICATION_CHANNEL_ID = "beacons";

    public enum TriggerMode {
        onEnter,
        onExit
    }

    @SerializedName("id")
    private Integer id;
    @SerializedName("mode")
    private TriggerMode mode;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;

    /**
     * Unboxes the Integer: call only on triggers that passed tryToMakeValid.
     */
    public int getId() {
        return id;
    }

    public boolean shouldRespondOnEnterExit(TriggerMode triggerMode, Context context) {
        return mode == triggerMode;
    }

    /**
     * Posts the title and message as a notification, one per trigger id.
     */
    public void fire(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_CHANNEL_ID, id, builder.build());
    }

    /**
     * A trigger needs an id, a mode (an unknown mode reads as none) and a title and message to show.
     */
    @Override
    public boolean tryToMakeValid(Context context) {
        return id != null && mode != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(message);
    }
}
