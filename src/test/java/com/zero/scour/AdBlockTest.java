/*
 * Drives the ad-block screen under Robolectric and hands each service intent the screen queues to
 * a ScourVpnService controller by hand, because the shadow application only records started
 * services and does not run them. The first test covers the whole cycle: notification permission,
 * then VPN consent, start, the enabled and disabled reports at the StandIn server, a stop from the
 * screen, and a revoke from outside. The second checks that a screen without the feature shows
 * only Subscribe and stops a VPN that is already running. Without a TUN interface the service
 * falls back to TunDevice, so it runs here.
 */
package com.zero.scour;

import static com.zero.scour.StandIn.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.zero.scour.helper.NotificationHelper;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.ui.features.AdBlockActivity;
import com.zero.scour.vpn.ScourVpnService;
import com.zero.scour.vpn.VpnServiceControls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;

import java.util.List;

/**
 * The ad-block screen turns the VPN on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBlockTest {
    private static final String STATUS = "/www.vendor.example/sl/api/u/app/licenses/update-feature-status";
    @Rule public final StandIn standIn = new StandIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Unlike DashboardTest, no feature names are passed; the first test sets the adblock
        // status itself, and the second expects the subscribe-only layout.
        loggedIn(app);
    }

    @Test
    public void enableAsksPermissionAndConsentThenDisableAndVpnEndResetScreen() throws Exception {
        PreferenceHelper.setFeatureStatus(app, "adblock", true);
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        // With notifications off, enabling must first ask for POST_NOTIFICATIONS; they are
        // switched back on only after the grant below.
        shadowOf(notificationManager).setNotificationsEnabled(false);
        AdBlockActivity activity = Robolectric.buildActivity(AdBlockActivity.class).setup().get();
        View enable = activity.findViewById(R.id.enable_btn);
        View disable = activity.findViewById(R.id.disable_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.subscribe_btn).getVisibility());

        enable.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(notificationManager).setNotificationsEnabled(true);
        // Robolectric shows no permission dialog, so the result is delivered to the activity
        // directly with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // The VPN consent screen is shown; the user agrees.
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // From here on VpnService.prepare returns null, which the platform uses to mean consent is
        // already given.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);

        // The consent result makes the screen queue the start intent; that intent is built into a
        // running service here.
        ServiceController<ScourVpnService> vpn = startedService();
        assertTrue(VpnServiceControls.isRunning(app));
        assertEquals(NotificationHelper.VPN_RUNNING_SERVICE_NOTIFICATION_ID, shadowOf(vpn.get()).getLastForegroundNotificationId());
        assertEquals(NotificationHelper.VPN_SERVICE_NOTIFICATION_CHANNEL, shadowOf(vpn.get()).getLastForegroundNotification().getChannelId());
        assertEquals(View.VISIBLE, disable.getVisibility());
        // The enabled report is posted in the background, so it is polled for rather than read at
        // once.
        awaitReports(1);

        disable.performClick();
        // The stop intent carries ACTION_STOP; startId 2 follows the start's 1, and onStartCommand
        // shuts the tunnel and calls stopSelf.
        vpn.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(VpnServiceControls.isRunning(app));
        assertTrue(shadowOf(vpn.get()).isStoppedBySelf());
        List<String> reports = awaitReports(2);
        // Reports arrive in order: index 0 is the enable and index 1 is the disable.
        assertTrue(reports.get(0).contains("\"feature\":\"adblock\"") && reports.get(0).contains("\"enabled\":1"));
        assertTrue(reports.get(1).contains("\"enabled\":0"));

        // Enabled again, then the VPN ends from outside the screen: the broadcast resets it.
        enable.performClick();
        vpn = startedService();
        assertEquals(View.GONE, enable.getVisibility());
        // Revoking runs shutdown, which sends the toggle broadcast; the main looper must be idled
        // before the screen sees it and shows Enable again.
        vpn.get().onRevoke();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, enable.getVisibility());
        assertFalse(VpnServiceControls.isRunning(app));
        // onDestroy calls shutdown again, which returns at once because loop is already null, and
        // then stops the forwarder pool.
        vpn.destroy();
    }

    @Test
    public void unsubscribedShowsOnlySubscribeAndStopsRunningVpn() {
        // Started with no action, so onStartCommand establishes the tunnel before any screen
        // exists.
        ServiceController<ScourVpnService> vpn = Robolectric.buildService(ScourVpnService.class).create().startCommand(0, 1);
        assertTrue(VpnServiceControls.isRunning(app));

        AdBlockActivity activity = Robolectric.buildActivity(AdBlockActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subscribe_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.enable_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.disable_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_free_youtube).getVisibility());
        // While it sets up, the screen has already queued a stop intent, because a VPN was running
        // without the feature.
        Intent stop = shadowOf(app).getNextStartedService();
        vpn.withIntent(stop).startCommand(0, 2);
        assertFalse(VpnServiceControls.isRunning(app));
        vpn.destroy();
    }

    private ServiceController<ScourVpnService> startedService() {
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ScourVpnService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(ScourVpnService.class, start).create().startCommand(0, 1);
    }

    private List<String> awaitReports(int count) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, and stops early once enough reports
        // have arrived.
        for (int i = 0; i < 100 && standIn.server().received(STATUS).size() < count; i++) {
            Thread.sleep(50);
        }
        List<String> reports = standIn.server().received(STATUS);
        // An exact count, so an extra report fails the test as well as a missing one.
        assertEquals(count, reports.size());
        return reports;
    }
}
