/* Stand-in for Umeng push's com.umeng.message.UmengMessageHandler (the push SDK is stood in whole): only the members this app calls or overrides. */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Receives the messages {@link PushAgent} delivers. Notification messages are shown in the status
 * bar (a tap opens the app); custom messages only reach {@link #dealWithCustomMessage}.
 */
public class UmengMessageHandler {
    private static final String TAG = "UmengMessageHandler";
    static final String DEFAULT_CHANNEL_ID = "upush_default";

    /** Dispatches a message by its display_type. */
    public void handleMessage(Context context, UMessage msg) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    /** Shows the message as a status-bar notification. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            notification = buildDefaultNotification(context, manager, msg);
        }
        int id = PushAgent.getInstance(context).nextNotificationId(manager);
        manager.notify(id, notification);
        Log.i(TAG, "notification shown: " + msg.title);
    }

    /** A custom notification for msg, or null for the default one. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }

    /** Custom (silent) messages: nothing is shown by default. */
    public void dealWithCustomMessage(Context context, UMessage msg) {
        Log.i(TAG, "custom message: " + msg.custom);
    }

    private Notification buildDefaultNotification(Context context, NotificationManager manager, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID,
                        "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, DEFAULT_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(TextUtils.isEmpty(msg.ticker) ? msg.title : msg.ticker)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, flags));
        }
        return builder.build();
    }
}
