/*
 * Sends a push Bundle straight into ScourFirebaseMessagingService and checks the posted
 * notification's channel, title, text and tap target. It then launches both the tap intent and a
 * launcher intent carrying the same extras through StartApp.run, and checks each time that
 * PushActivity shows the breach text, the site link and the advice. A second push with another
 * company must leave a tap intent that holds the new company.
 */
package com.zero.scour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zero.scour.helper.NotificationHelper;
import com.zero.scour.ui.HomeActivity;
import com.zero.scour.ui.PushActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.host.StartApp;

/**
 * A breach push posts a notification that opens PushActivity; HomeActivity forwards the
 * same extras to it.
 */
@RunWith(RobolectricTestRunner.class)
public class BreachAlertTest {
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void pushPostsBreachNotificationOpeningAlertScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle push = new Bundle();
        // RemoteMessage reads the gcm.notification keys as the notification's title and body; the
        // other keys become the message data.
        push.putString("from", "sender");
        push.putString("gcm.notification.title", "Breach found");
        push.putString("gcm.notification.body", "Your email was exposed");
        push.putString("email", "alex.reader@mail.example");
        push.putString("company", "PhotoShare");
        push.putString("domain", "photoshare.example");
        ScourFirebaseMessagingService service = Robolectric.buildService(ScourFirebaseMessagingService.class).create().get();
        // Called directly, so no delivery through the messaging service is involved.
        service.onMessageReceived(new RemoteMessage(push));

        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(NotificationHelper.PUSH_NOTIFICATION_CHANNEL, notification.getChannelId());
        assertEquals("Breach found", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your email was exposed", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is the one inside the PendingIntent, so its component and extras can be
        // checked without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushActivity.class.getName(), tap.getComponent().getClassName());

        assertAlert(StartApp.run(tap));

        // The same extras given to the launcher activity reach the alert screen.
        Intent launch = new Intent(context, HomeActivity.class).putExtras(tap.getExtras());
        assertAlert(StartApp.run(launch));

        // A second push while the first is untapped: its tap opens the new breach.
        push.putString("company", "Forum");
        service.onMessageReceived(new RemoteMessage(push));
        // The first listed notification is read again; its tap intent must now hold the second
        // push's company, so the first push's extras must not remain.
        Notification second = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Forum", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("company"));
    }

    private static void assertAlert(Activity activity) {
        assertEquals(PushActivity.class, activity.getClass());
        TextView desc = activity.findViewById(R.id.desc_text);
        assertEquals("We've detected that your email address alex.reader@mail.example was exposed in a recent"
                + " data breach at PhotoShare", desc.getText().toString());
        URLSpan[] links = ((Spanned) desc.getText()).getSpans(0, desc.length(), URLSpan.class);
        // The link is the domain extra with the https scheme added in front.
        assertEquals("https://photoshare.example", links[0].getURL());
        String points = ((TextView) activity.findViewById(R.id.point_1)).getText().toString();
        // The full text is passed as the failure message, so a mismatch shows what the screen
        // actually said.
        assertTrue(points, points.contains("Change your PhotoShare password now.")
                && points.contains("Enable two-factor authentication."));
    }
}
