/*
 * Starts the dashboard with a stored login and counts the refresh-token requests the server
 * records. For each of the first three requests, it checks the token is still kept, advances the
 * main looper 119 seconds and confirms no new request, then advances one more second. After the
 * fourth request the stored token becomes empty.
 */
package com.zero.scour;

import static com.zero.scour.StandIn.loggedIn;
import static com.zero.scour.StandIn.settle;
import static com.zero.scour.StandIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.ui.dashboard.DashboardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import stubs.host.StartApp;

/**
 * With a stored token and the app in the foreground, AppLifecycleObserver refreshes the
 * token; the stand-in refuses, so it retries every 2 minutes and the fourth refusal clears.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void refreshIsSentAtOnceRetriedEveryTwoMinutesAndFourthRefusalClears() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        loggedIn(context);
        StartApp.run(new Intent(context, DashboardActivity.class));

        for (int sent = 1; sent <= 3; sent++) {
            // An effectively final copy, so the lambda can capture this round's count.
            int expected = sent;
            waitFor(() -> refreshes() == expected);
            // Gives the refusal time to be handled, so the token check sees its effect.
            settle(300);
            assertEquals("token", PreferenceHelper.getLicenseToken(context));
            // One second short of the two-minute retry, so the count must not have grown yet.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(119));
            settle(300);
            assertEquals(sent, refreshes());
            // Completes the 120 seconds, and the next round's wait sees one more request.
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        }
        waitFor(() -> refreshes() == 4);
        waitFor(() -> PreferenceHelper.getLicenseToken(context).isEmpty());
    }

    private int refreshes() {
        return standIn.server().received("/www.vendor.example/api/c/refresh-token").size();
    }
}
