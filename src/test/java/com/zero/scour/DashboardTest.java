/*
 * Runs DashboardActivity against the StandIn server with an account that holds adblock and
 * safeclick. The first test checks the morning greeting and card statuses, the push-token post,
 * the refused profile request, and the screen each card opens. The second starts the VPN and
 * enables the accessibility service, logs out through the dialog, and checks the licence release
 * and the cleared preferences; it also checks that the VPN stops once its queued intents are
 * delivered. The third points the repository at an unserved path and expects onError. atHour
 * changes the JVM's default time zone, so setUp saves it and tearDown puts it back.
 */
package com.zero.scour;

import static com.zero.scour.StandIn.loggedIn;
import static com.zero.scour.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.ProfileResponse;
import com.zero.scour.data.repository.AppRepository;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.services.ScourAccessibilityService;
import com.zero.scour.ui.dashboard.DashboardActivity;
import com.zero.scour.ui.features.AdBlockActivity;
import com.zero.scour.ui.features.IdentityProtectActivity;
import com.zero.scour.ui.features.SafeClickActivity;
import com.zero.scour.ui.features.VpnActivity;
import com.zero.scour.ui.login.LoginActivity;
import com.zero.scour.vpn.ScourVpnService;
import com.zero.scour.vpn.VpnServiceControls;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import stubs.host.StartApp;

/**
 * The dashboard, without the phishing download, behind the licence, against the vendor
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The path prefix under which the server records the licence and token calls.
     */
    private static final String SL = "/www.vendor.example/sl/api";

    @Rule public final StandIn standIn = new StandIn();
    private Context context;
    private TimeZone zone;

    @Before
    public void setUp() {
        // atHour replaces the default zone for the whole JVM, so it is saved here and restored in
        // tearDown.
        zone = TimeZone.getDefault();
        context = RuntimeEnvironment.getApplication();
        loggedIn(context, "adblock", "safeclick");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void showsStatusesSendsPushTokenAndOpensEachScreen() throws Exception {
        // The local time becomes 9:30, which gives the morning greeting.
        atHour(9);
        // With a monitored email stored, the identity card reads active; the logout test stores
        // none and expects set-up required.
        PreferenceHelper.setMonitorEmails(context, "[\"alex.reader@mail.example\"]");
        Activity dashboard = StartApp.run(new Intent(context, DashboardActivity.class));
        // No VPN consent and no accessibility service: both need setting up, as the notice says.
        assertShows(dashboard, "Good Morning!", R.string.set_up_required, R.string.set_up_required, R.string.active, View.VISIBLE);

        // The token task is already complete here, so getResult does not block; the dashboard
        // stores the token asynchronously, which is why waitFor polls for it.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        waitFor(() -> token.equals(PreferenceHelper.getFCMToken(context)));
        // Exactly one post whose body is the install id and the token, so a repeated send would
        // fail.
        assertEquals(List.of("{\"appInstallId\":\"1\",\"fcmToken\":\"" + token + "\"}"), standIn.server().received(SL + "/app/fcmToken"));
        // The profile was asked for and refused, so no user is stored.
        assertEquals(1, standIn.server().received("/www.vendor.example/api/c/profile").size());
        // A refused profile leaves the stored user as the empty string rather than partial data.
        assertEquals("", PreferenceHelper.getUser(context));

        // Parallel arrays: a click on cards[i] must start screens[i].
        int[] cards = {R.id.ad_block_card, R.id.data_protect_card, R.id.safe_click_card, R.id.vpn_card};
        Class<?>[] screens = {AdBlockActivity.class, IdentityProtectActivity.class, SafeClickActivity.class, VpnActivity.class};
        for (int i = 0; i < cards.length; i++) {
            dashboard.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        dashboard.findViewById(R.id.contact_support).performClick();
        // Contact support starts a view intent whose data is the support page address.
        assertEquals("https://www.app-vendor.example/app/contact", shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void logoutAsksThenReleasesClearsStopsVpnAndOpensLogin() throws Exception {
        atHour(20);
        // With consent given and the VPN running before the dashboard starts, the ad-block card
        // reads active.
        ShadowVpnService.setPrepareResult(null);
        ServiceController<ScourVpnService> vpn = Robolectric.buildService(ScourVpnService.class).create().startCommand(0, 1);
        // Both settings are needed: the service listed for this package and accessibility switched
        // on; together they make safe click active.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                context.getPackageName() + "/" + ScourAccessibilityService.class.getName());
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Activity dashboard = StartApp.run(new Intent(context, DashboardActivity.class));
        // The local time is 20:30, so the evening greeting shows; both services are set up, so the
        // notice is hidden.
        assertShows(dashboard, "Good Evening!", R.string.active, R.string.active, R.string.set_up_required, View.GONE);

        dashboard.findViewById(R.id.logout_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The subscription is still set while the dialog shows, so nothing is cleared before the
        // user confirms.
        assertTrue(dialog.isShowing() && PreferenceHelper.getSubscriptionStatus(context));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout finishes the dashboard only after the release call, which runs in the background.
        waitFor(dashboard::isFinishing);
        // The release body carries licenseId 5, and the request is sent exactly once.
        assertEquals(List.of("{\"licenseId\":\"5\"}"), standIn.server().received(SL + "/u/app/licenses/release"));
        assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferenceHelper.getLicenseToken(context));
        assertFalse(PreferenceHelper.getSubscriptionStatus(context));
        // The service gets what it was sent: the resume's block-list reload, then the stop.
        for (Intent sent; (sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Each queued intent is delivered in the order it was sent, with startId 2; the last
            // one carries ACTION_STOP and ends the VPN.
            vpn.withIntent(sent).startCommand(0, 2);
        }
        assertFalse(VpnServiceControls.isRunning(context));
        vpn.destroy();
    }

    @Test
    public void profileHttpErrorReachesOnError() throws Exception {
        // Nothing is served under this prefix, so the profile call gets a 404.
        System.setProperty("scour.server", standIn.server().baseUrl() + "/gone");
        // The future carries the callback's result across threads; a success completes it with an
        // AssertionError, so get throws.
        CompletableFuture<String> error = new CompletableFuture<>();
        new AppRepository().getUserProfile("token", new ApiCallback<ProfileResponse>() {
            @Override
            public void onSuccess(ProfileResponse response) {
                error.completeExceptionally(new AssertionError("success"));
            }

            @Override
            public void onError(String message) {
                error.complete(message);
            }
        });
        // Waits at most ten seconds for the callback; the HTTP error must arrive as the plain
        // message Api Error.
        assertEquals("Api Error", error.get(10, TimeUnit.SECONDS));
    }

    private void assertShows(Activity dashboard, String greeting, int adBlock, int safeClick, int identity, int notice) {
        // All four texts are compared as one list, so a failure shows every card at once.
        assertEquals(List.of(greeting, context.getString(adBlock), context.getString(safeClick), context.getString(identity)),
                List.of(text(dashboard, R.id.greetings), text(dashboard, R.id.adblock_desc),
                        text(dashboard, R.id.safe_click_desc), text(dashboard, R.id.identity_protect_desc)));
        assertEquals(notice, dashboard.findViewById(R.id.notification_layout).getVisibility());
    }

    /**
     * Sets the default time zone so that the local time is now half past the given hour.
     */
    private static void atHour(int hour) {
        // Minutes to add to UTC so the local time is hour:30, wrapped into 0..1439. For example,
        // hour 9 at 22:10 UTC gives 570 − 1330 = −760, and floorMod gives 680 (+11:20), so the
        // local time is 9:30.
        int offset = Math.floorMod(hour * 60 + 30 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60, 1440);
        // Offsets above 720 minutes are moved down by a day so that the zone stays within ±12
        // hours; for example, 900 becomes −540, which is −9:00.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((offset > 720 ? offset - 1440 : offset) * 60)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
