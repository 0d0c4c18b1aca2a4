/*
 * Opens IdentityProtectActivity as a logged-in user with the dataprotect feature on, then drives
 * its email form, breach list, details screen and notification switch. It checks both the views
 * and the request bodies the StandIn server recorded under SL. setUp stores the login before any
 * screen opens, so open() can require the subscribed layout. listBreaches submits ALEX and waits
 * for three list rows. answerPermission plays back the system's reply to the notification
 * permission request the screen launched.
 */
package com.zero.scour;

import static com.zero.scour.StandIn.loggedIn;
import static com.zero.scour.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.ui.DataBreachDetailsActivity;
import com.zero.scour.ui.features.IdentityProtectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import stubs.host.StartApp;

/**
 * Identity protect against the vendor stand-in, and the breach details it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityProtectTest {
    /**
     * Path prefix under which the server records licence API requests; each endpoint checked is
     * appended to it.
     */
    private static final String SL = "/www.vendor.example/sl/api";
    /**
     * The address for which the server answers two breaches, PhotoShare and Forum Dump 2021.
     */
    private static final String ALEX = "alex.reader@mail.example";

    @Rule public final StandIn standIn = new StandIn();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before every test, so each screen opens subscribed and with dataprotect enabled.
        loggedIn(context, "dataprotect");
    }

    @Test
    public void emailIsCheckedMonitoredAndItsBreachesListed() throws Exception {
        Activity screen = open();
        EditText email = screen.findViewById(R.id.user_email);
        View submit = screen.findViewById(R.id.data_protect_submit_btn);
        // Typing "a" first makes the following clear a real text change, and the empty-email error
        // appears on that change alone, without a submit.
        email.setText("a");
        email.setText("");
        assertEquals("Email cannot be empty", String.valueOf(email.getError()));
        // A non-empty value passes the empty check, so its format error only shows once submit is
        // clicked.
        email.setText("not-an-email");
        submit.performClick();
        assertEquals("Please enter valid email", String.valueOf(email.getError()));

        ListView list = listBreaches(screen);
        // The screen first asked for the monitored emails (none), then registered this one.
        assertEquals(List.of("licenseId=5", "{\"licenseId\":\"5\",\"email\":\"" + ALEX + "\"}"),
                standIn.server().received(SL + "/u/app/licenses/monitor-email"));
        // The registered address is stored as a JSON array holding one string.
        assertEquals("[\"" + ALEX + "\"]", PreferenceHelper.getMonitorEmails(context));
        // Row 0 is a header with the details title and description. Rows 1 and 2 are the breaches,
        // each showing a name, a date and then one tag per leaked field.
        assertEquals(List.of(context.getString(R.string.data_breach_details), context.getString(R.string.data_breach_details_desc)),
                StartApp.visibleTexts(list.getChildAt(0)));
        assertEquals(List.of("PhotoShare", "2023-04-18", "EMAIL", "PASSWORD"), StartApp.visibleTexts(list.getChildAt(1)));
        assertEquals(List.of("Forum Dump 2021", "2021-11-02", "EMAIL", "USERNAME", "IP"), StartApp.visibleTexts(list.getChildAt(2)));
        // A title with a domain is underlined; each tag has its field's colour.
        assertTrue((((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // The tags of the first breach row, whose second child's background colour is compared as
        // the drawable's whole colour int.
        GridLayout tags = list.getChildAt(1).findViewById(R.id.gridLayout);
        assertEquals(0xFFDB4437, ((ColorDrawable) tags.getChildAt(1).getBackground()).getColor());

        // Notifications are allowed here, so the switch reports its state at once.
        screen.findViewById(R.id.toggleNotifications).performClick();
        // The endpoint every feature switch in these tests reports to.
        String status = SL + "/u/app/licenses/update-feature-status";
        // The request leaves on a background thread, so the test polls until the server has
        // recorded it before reading the body.
        waitFor(() -> !standIn.server().received(status).isEmpty());
        // The install id "1" comes from loggedIn, and the enabled flag is sent as the number 1.
        assertEquals(List.of("{\"appInstallId\":\"1\",\"feature\":\"realtimenotify\",\"enabled\":1}"), standIn.server().received(status));
    }

    @Test
    public void emailWithoutBreachesShowsNoData() throws Exception {
        // Stored before the screen opens, so the screen looks this address up at start without any
        // submit.
        PreferenceHelper.setMonitorEmails(context, "[\"nobody@mail.example\"]");
        Activity screen = open();
        waitFor(() -> screen.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        // Only the breach lookup for licence 5 is sent. Its empty answer is what makes
        // no_data_layout visible.
        assertEquals(List.of("licenseId=5"), standIn.server().received(SL + "/u/app/user-breached-data"));
    }

    @Test
    public void breachTitleOpensDetails() throws Exception {
        ListView list = listBreaches(open());
        // Index 1 is the first breach, because index 0 is the header.
        list.getChildAt(1).findViewById(R.id.tvTitle).performClick();
        // The details screen is started through the application, so its intent is taken from the
        // application's shadow and then run.
        Activity details = StartApp.run(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DataBreachDetailsActivity.class, details.getClass());
        assertEquals("PhotoShare", ((TextView) details.findViewById(R.id.titleText)).getText().toString());
        assertEquals("2023-04-18", ((TextView) details.findViewById(R.id.date)).getText().toString());
        CharSequence desc = ((TextView) details.findViewById(R.id.descriptionTextview)).getText();
        assertEquals("In April 2023 the photo sharing site PhotoShare lost a copy of its user database."
                + " The data included email addresses and passwords.", desc.toString());
        // The description also carries a link span, and its URL is checked apart from the text
        // shown.
        assertEquals("https://photoshare.example/notice", ((Spanned) desc).getSpans(0, desc.length(), URLSpan.class)[0].getURL());
        assertEquals(View.VISIBLE, details.findViewById(R.id.breach_layout).getVisibility());
        details.findViewById(R.id.domain_text_view).performClick();
        // The domain view opens the breach's domain, and that intent is recorded on the details
        // activity's own shadow.
        assertEquals("https://photoshare.example", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void grantAfterADenialSendsTheEnabledStatus() throws Exception {
        ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));
        // With notifications off, clicking the switch first starts the permission request instead
        // of reporting at once.
        notifications.setNotificationsEnabled(false);
        Activity screen = open();
        View toggle = screen.findViewById(R.id.toggleNotifications);
        String status = SL + "/u/app/licenses/update-feature-status";
        toggle.performClick();
        // The denial still leads to one status request; only the count is checked here.
        answerPermission(screen, PackageManager.PERMISSION_DENIED);
        waitFor(() -> standIn.server().received(status).size() == 1);

        // Notifications and the permission are both turned on before the grant is delivered, so
        // the screen sees a consistent state when the result arrives.
        toggle.performClick();
        notifications.setNotificationsEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        answerPermission(screen, PackageManager.PERMISSION_GRANTED);
        waitFor(() -> standIn.server().received(status).size() == 2);
        // The second body reports the feature enabled, and the switch stays checked.
        assertEquals("{\"appInstallId\":\"1\",\"feature\":\"realtimenotify\",\"enabled\":1}", standIn.server().received(status).get(1));
        assertTrue(((Checkable) toggle).isChecked());
    }

    /**
     * Answers the permission dialog that the screen started, as the system does.
     */
    private static void answerPermission(Activity screen, int result) {
        // Builds the result the system's permission screen returns, with the names and results in
        // the PackageManager extras that a permission request result carries.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[] {Manifest.permission.POST_NOTIFICATIONS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result});
        // Takes the intent the screen started for a result and delivers the answer to it, which
        // runs the screen's result handling.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    private Activity open() throws Exception {
        Activity screen = StartApp.run(new Intent(context, IdentityProtectActivity.class));
        // A stored login with the feature on is what shows subscribed_layout, and every test here
        // depends on it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.subscribed_layout).getVisibility());
        return screen;
    }

    /**
     * Submits ALEX, who has two breaches, and waits for the header and both rows.
     */
    private static ListView listBreaches(Activity screen) {
        ((EditText) screen.findViewById(R.id.user_email)).setText(ALEX);
        // Clicking submit registers the address and then fetches its breaches.
        screen.findViewById(R.id.data_protect_submit_btn).performClick();
        ListView list = screen.findViewById(R.id.data_protect_list_view);
        // One header plus two breach rows; fewer children means the reply has not been shown yet.
        waitFor(() -> list.getChildCount() == 3);
        return list;
    }
}
