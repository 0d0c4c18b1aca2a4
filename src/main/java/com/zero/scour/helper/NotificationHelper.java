/*
 * Registers the app's three notification channels and posts or clears its host-update and
 * breach-push notifications. createNotificationChannels has to run before the show methods,
 * because each builder names a channel by its id constant, and from Android 8 a notification on a
 * channel that was never created is not shown. Both show methods get the NotificationManager and
 * return early when it is missing or notifications are off. Each then builds a tap intent to an
 * activity and posts under a fixed id, so a newer post replaces the older one, and
 * clearUpdateNotifications cancels by those same ids.
 */
package com.zero.scour.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zero.scour.R;
import com.zero.scour.ui.HomeActivity;
import com.zero.scour.ui.PushActivity;

public final class NotificationHelper {

    /**
     * These ids are public so other classes can post or cancel VPN notifications under them. They
     * differ from 10, 11 and 22, so none of these notifications replaces another.
     */
    public static final int VPN_RUNNING_SERVICE_NOTIFICATION_ID = 20;
    public static final int VPN_RESUME_SERVICE_NOTIFICATION_ID = 21;

    /**
     * The id passed to notify is what lets a later notify replace, or a cancel remove, the
     * notification shown under it.
     */
    private static final int UPDATE_HOSTS_NOTIFICATION_ID = 10;
    private static final int UPDATE_APP_NOTIFICATION_ID = 11;
    private static final int PUSH_NOTIFICATION_ID = 22;

    /**
     * The channel ids are public so code elsewhere can build notifications on the same channels.
     * Each must match an id registered in createNotificationChannels.
     */
    public static final String VPN_SERVICE_NOTIFICATION_CHANNEL = "VpnServiceChannel";
    public static final String UPDATE_NOTIFICATION_CHANNEL = "UpdateChannel";
    public static final String PUSH_NOTIFICATION_CHANNEL = "PushNotificationChannel";

    private NotificationHelper() {}

    /**
     * Creating a channel whose id already exists only updates its name and description and keeps
     * the user's settings for it, so calling this again, for example at each start, does no harm.
     */
    public static void createNotificationChannels(final Context context) {
        // High importance lets breach alerts sound and pop up on screen. The update and VPN
        // channels are low importance and stay quiet.
        NotificationChannel breachNotificationChannel = new NotificationChannel(
                PUSH_NOTIFICATION_CHANNEL,
                "Breach Notifications",
                NotificationManager.IMPORTANCE_HIGH
        );
        breachNotificationChannel.setDescription(context.getString(R.string.breach_updates_channel_description));

        final NotificationChannel updateChannel = new NotificationChannel(UPDATE_NOTIFICATION_CHANNEL, context.getString(R.string.notification_update_channel_name), NotificationManager.IMPORTANCE_LOW);
        updateChannel.setDescription(context.getString(R.string.notification_update_channel_description));

        final NotificationChannel vpnServiceChannel = new NotificationChannel(VPN_SERVICE_NOTIFICATION_CHANNEL, context.getString(R.string.notification_vpn_channel_name), NotificationManager.IMPORTANCE_LOW);
        vpnServiceChannel.setDescription(context.getString(R.string.notification_vpn_channel_description));

        final NotificationManager nm = context.getSystemService(NotificationManager.class);
        // With no manager, no channel is created, so later posts on these channel ids will not
        // appear.
        if (nm != null) {
            nm.createNotificationChannel(breachNotificationChannel);
            nm.createNotificationChannel(updateChannel);
            nm.createNotificationChannel(vpnServiceChannel);
        }
    }

    /**
     * Posts a quiet notice that host updates are available. Tapping it opens HomeActivity, and
     * auto-cancel removes the notice after the tap.
     */
    public static void showUpdateHostsNotification(final Context context) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        if (null == notificationManager || !notificationManager.areNotificationsEnabled()) {
            return;
        }

        final int color = context.getColor(R.color.notification);
        final String mainTitle = context.getString(R.string.notification_update_host_available_title);
        final String mainContent = context.getString(R.string.notification_update_host_available_text);

        final Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK lets the activity start from a context that is not an activity. CLEAR_TASK
        // empties the existing task first, so HomeActivity is left as its only screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // No update flag is given, so if a matching PendingIntent already exists, the system hands
        // back that one unchanged.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // PRIORITY_LOW takes effect on Android versions before channels, where it stands in for
        // the channel's low importance.
        final Notification notification = new NotificationCompat.Builder(context, UPDATE_NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.logo)
                .setColorized(true)
                .setColor(color)
                .setShowWhen(false)
                .setContentTitle(mainTitle)
                .setContentText(mainContent)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setAutoCancel(true)
                .build();

        // A repeat call replaces the notice already shown under UPDATE_HOSTS_NOTIFICATION_ID
        // rather than stacking a second one.
        notificationManager.notify(UPDATE_HOSTS_NOTIFICATION_ID, notification);
    }

    public static void showFirebasePushNotification(final Context context, String title, String body, String email, String company, String domain) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

        // skip if notifications are disabled for the app
        if (null == notificationManager || !notificationManager.areNotificationsEnabled()) {
            return;
        }

        // Email, company and domain travel as extras, so PushActivity receives them when the
        // notification is tapped.
        final Intent intent = new Intent(context, PushActivity.class);
        // CLEAR_TOP finishes any activities above an existing PushActivity in the task before that
        // PushActivity is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("email", email);
        intent.putExtra("company", company);
        intent.putExtra("domain", domain);

        // Request code 0 and the fixed id below mean each push replaces the previous one, and
        // FLAG_UPDATE_CURRENT makes its extras overwrite the old ones. FLAG_ONE_SHOT lets the tap
        // fire only once.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // No priority is set, so versions without channels use the default priority, while newer
        // ones follow the high-importance channel.
        final Notification notification = new NotificationCompat.Builder(context, PUSH_NOTIFICATION_CHANNEL)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        notificationManager.notify(PUSH_NOTIFICATION_ID, notification);
    }

    /**
     * Cancelling an id that is not showing does nothing, so both ids can be cancelled without
     * checking.
     */
    public static void clearUpdateNotifications(final Context context) {
        final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (null == notificationManager) {
            return;
        }

        notificationManager.cancel(UPDATE_HOSTS_NOTIFICATION_ID);
        notificationManager.cancel(UPDATE_APP_NOTIFICATION_ID);
    }


}
