package com.zero.scour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.ui.dashboard.DashboardActivity;
import com.zero.scour.ui.features.VpnActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.server.VendorServer;

/**
 * Job 11: the dashboard's VPN card opens the coming-soon screen, whose back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnActivityTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start(0);
        System.setProperty("scour.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("scour.server");
        server.stop();
    }

    @Test
    public void vpnCardOpensComingSoonScreenAndBackClosesIt() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper.setLicenseToken(context, "token");
        PreferenceHelper.setLicenseId(context, "1");
        PreferenceHelper.setSubscriptionStatus(context, true);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        dashboard.findViewById(R.id.vpn_card).performClick();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(VpnActivity.class.getName(), next.getComponent().getClassName());

        VpnActivity vpn = Robolectric.buildActivity(VpnActivity.class, next).setup().get();
        ArrayList<View> found = new ArrayList<>();
        vpn.getWindow().getDecorView().findViewsWithText(found, vpn.getString(R.string.vpn_coming_soon), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        vpn.findViewById(R.id.backBtn).performClick();
        assertTrue(vpn.isFinishing());
    }
}
