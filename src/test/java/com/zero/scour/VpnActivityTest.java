/*
 * Clicks the dashboard's VPN card, checks that the started intent targets VpnActivity and builds
 * that activity from the same intent. It then checks that some view shows the coming-soon text and
 * that the back button finishes the screen. The login is stored first so the dashboard opens as a
 * logged-in user.
 */
package com.zero.scour;

import static com.zero.scour.StandIn.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zero.scour.ui.dashboard.DashboardActivity;
import com.zero.scour.ui.features.VpnActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The dashboard's VPN card opens the coming-soon screen, whose back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VpnActivityTest {
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void vpnCardOpensComingSoonScreenAndBackClosesIt() {
        loggedIn(RuntimeEnvironment.getApplication());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        dashboard.findViewById(R.id.vpn_card).performClick();
        // The click only records the intent; nothing starts the activity, so it is built from the
        // intent by hand below.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(VpnActivity.class.getName(), next.getComponent().getClassName());

        VpnActivity vpn = Robolectric.buildActivity(VpnActivity.class, next).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by text, so the test does not depend on which view shows the
        // message.
        vpn.getWindow().getDecorView().findViewsWithText(found, vpn.getString(R.string.vpn_coming_soon), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        vpn.findViewById(R.id.backBtn).performClick();
        // isFinishing turns true once finish() has run, which is what the back button must do.
        assertTrue(vpn.isFinishing());
    }
}
