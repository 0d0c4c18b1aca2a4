package com.zero.scour;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.zero.scour.helper.PreferenceHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.VendorServer;

/**
 * Each test's vendor stand-in, with the scour.server setting pointing at it, and a new AndroidX
 * view model factory (a process-wide static that keeps the first test's Application); also the
 * stored login and the waits the tests share.
 */
public class StandIn extends ExternalResource {
    private VendorServer server;

    public VendorServer server() {
        return server;
    }

    @Override
    protected void before() throws IOException {
        // Port 0 takes any free port, so one test's server does not clash with another's.
        server = VendorServer.start(0);
        // This must be set before the app makes any call, since the calls go to wherever it
        // points.
        System.setProperty("scour.server", server.baseUrl());
        // Cleared so the next view model gets this test's Application rather than the first
        // test's.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    /**
     * The setting keeps pointing at the stopped server, so work the app still runs sends nothing
     * elsewhere.
     */
    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Stores the install id of the first run, then what a successful login stores.
     */
    static void loggedIn(Context context, String... features) {
        // The same id a freshly started server gives the first install.
        PreferenceHelper.setAppInstallId(context, "1");
        PreferenceHelper.setLicenseToken(context, "token");
        // A far-off expiry keeps the token from counting as expired.
        PreferenceHelper.setLicenseTokenExp(context, "2099-01-01 00:00:00");
        PreferenceHelper.setLicenseId(context, "5");
        PreferenceHelper.setSubscriptionStatus(context, true);
        for (String feature : features) {
            PreferenceHelper.setFeatureStatus(context, feature, true);
        }
    }

    /**
     * Runs the main looper until the condition holds, giving OkHttp's threads time (at most 10 s).
     */
    static void waitFor(BooleanSupplier condition) {
        // At most 400 rounds of 25 ms, giving 10 s of sleep plus looper time.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            settle(25);
        }
        // Checked once more so that a timeout fails as an assertion.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Lets replies already sent reach their callbacks, then runs what they posted.
     */
    static void settle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Runs the tasks the callbacks posted to the main thread.
        ShadowLooper.idleMainLooper();
    }
}
