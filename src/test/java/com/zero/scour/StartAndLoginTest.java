/*
 * Launches the app through its launcher intent and drives LoginActivity against the StandIn
 * server, which refuses every licence call. A first launch with nothing stored registers the
 * install as id 1 and lands on login. A second launch after loggedIn sends the licence check,
 * which is refused and wipes the token, install id and subscription flag. The login test checks
 * that the button follows the key field and that a submit sends the key with the stored install
 * id. The server's refusal message then shows as the field error.
 */
package com.zero.scour;

import static com.zero.scour.StandIn.loggedIn;
import static com.zero.scour.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.host.StartApp;
import stubs.server.VendorServer;

/**
 * Start and login from their real start against the vendor
 * stand-in, which refuses every licence call.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Path prefix the server records these requests under.
     */
    private static final String API = "/www.vendor.example";

    @Rule public final StandIn standIn = new StandIn();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstLaunchRegistersInstallAndNextLaunchIsRefusedAndCleared() throws Exception {
        assertEquals(LoginActivity.class.getName(), launchHome());
        // A fresh stand-in gives the first install the id 1.
        assertEquals("1", PreferenceHelper.getAppInstallId(context));

        // The next launch, after what a login stores: the licence check is asked and refused.
        loggedIn(context);
        // The second launch still routes to login, this time because of the refused check.
        assertEquals(LoginActivity.class.getName(), launchHome());
        assertEquals(List.of("{\"appInstallId\":\"1\"}"), standIn.server().received(API + "/sl/api/u/app/licenses/check"));
        // A refusal leaves empty strings behind, not missing values, and the subscription flag is
        // false.
        assertEquals("", PreferenceHelper.getLicenseToken(context));
        assertEquals("", PreferenceHelper.getAppInstallId(context));
        assertFalse(PreferenceHelper.getSubscriptionStatus(context));
    }

    @Test
    public void loginSendsKeyWithInstallIdAndShowsRefusal() {
        // A known install id, so the login body can be checked for it.
        PreferenceHelper.setAppInstallId(context, "3");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText key = login.findViewById(R.id.subscription_key);
        Button button = login.findViewById(R.id.login);
        // Disabled while the key field is empty.
        assertFalse(button.isEnabled());

        key.setText("ABCD-1234");
        // Runs the work the text change posted to the main looper before the button state is read.
        ShadowLooper.idleMainLooper();
        assertTrue(button.isEnabled());
        key.setText("");
        ShadowLooper.idleMainLooper();
        assertFalse(button.isEnabled());
        String invalidKey = context.getString(R.string.invalid_license_key);
        // Clearing the key also sets the invalid-key error on the field.
        assertEquals(invalidKey, String.valueOf(key.getError()));

        key.setText("ABCD-1234");
        ShadowLooper.idleMainLooper();
        button.performClick();
        // The error changes away from the invalid-key message only when the refusal has been
        // handled, so this waits for the reply.
        waitFor(() -> !invalidKey.equals(String.valueOf(key.getError())));
        assertEquals(List.of("{\"licenseKey\":\"ABCD-1234\",\"appInstallId\":\"3\"}"),
                standIn.server().received(API + "/sl/api/app/login/license"));
        assertEquals(VendorServer.REFUSAL_MESSAGE, String.valueOf(key.getError()));
    }

    /**
     * Launches the app from its LAUNCHER intent and answers the screen it routes to.
     */
    private String launchHome() throws Exception {
        // The intent the system launcher would send, so routing runs from the app's real entry
        // point.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return StartApp.run(launcher).getClass().getName();
    }
}
