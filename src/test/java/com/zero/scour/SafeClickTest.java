/*
 * Checks the phishing URL pipeline in three parts. DashboardActivity downloads the listed URLs
 * into the Room table at most once a day. ScourAccessibilityService reads the address bar from
 * browser window events and sends listed sites to a warning page. SafeClickActivity shows its
 * panels and reports whether the service is on. Database calls go through onDb on a worker thread,
 * and count reads matches through the DAO. ShadowChromeNode, installed by @Config, lets the
 * service find the url_bar child of an event's root node.
 */
package com.zero.scour;

import static com.zero.scour.StandIn.loggedIn;
import static com.zero.scour.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zero.scour.db.AppDatabase;
import com.zero.scour.db.dao.PhishingUrlDao;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.model.phishing.PhishingUrl;
import com.zero.scour.services.ScourAccessibilityService;
import com.zero.scour.ui.dashboard.DashboardActivity;
import com.zero.scour.ui.features.SafeClickActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Safe click, with the dashboard's phishing download that fills its database, behind the
 * licence, against the vendor stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SafeClickTest.ShadowChromeNode.class)
public class SafeClickTest {

    /**
     * The stored form of a listed URL; count and the DAO delete look it up in exactly this form.
     */
    private static final String LISTED = "https://secure-login.phish.example";

    @Rule public final StandIn standIn = new StandIn();
    private Application context;
    private PhishingUrlDao dao;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The database outlives a test, as it outlives an activity.
        onDb(() -> { AppDatabase.getInstance(context).clearAllTables(); return null; });
        // The DAO is taken after the tables are cleared, so each test starts from an empty table.
        dao = AppDatabase.getInstance(context).phishingUrlDao();
        // Turns safeclick on, which the service test later switches off and on again.
        loggedIn(context, "safeclick");
    }

    @Test
    public void dashboardStoresPhishingRulesOncePerDay() throws Exception {
        // A stored fetch date in the past makes the dashboard due to download on its next start.
        PreferenceHelper.setFetchPhishingUrls(context, "2000-01-01");
        // Same pattern and default locale as the stored last-fetch date, so the string comparison
        // can match what the app stores.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // The date and one particular row are both awaited, so the download has been stored and
        // not only started.
        waitFor(() -> today.equals(PreferenceHelper.getLastFetchedPhishing(context))
                && count("https://wallet-restore.phish.example") == 1);
        // Trailing slashes are dropped, and a URL listed twice is stored once.
        assertEquals(1, count(LISTED));
        assertEquals(1, count("https://account-verify.phish.example/update"));

        // Removing a row and reopening the dashboard on the same day shows whether it downloads
        // again. The date is already today, so the row must stay gone.
        onDb(() -> { dao.deletePhishingUrl(LISTED); return null; });
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // There is no state change to wait on when nothing is fetched, so a fixed pause gives any
        // stray background fetch time to land.
        Thread.sleep(500);
        assertEquals(0, count(LISTED));
    }

    @Test
    public void serviceSendsListedChromeUrlToWarningPageUntilUnblocked() throws Exception {
        String other = "https://account-verify.phish.example/update";
        onDb(() -> { dao.insertPhishingUrls(List.of(new PhishingUrl(LISTED), new PhishingUrl(other))); return null; });
        // setupService creates the service as the system would before delivering events to it.
        ScourAccessibilityService service = Robolectric.setupService(ScourAccessibilityService.class);

        // Unsubscribed, a listed URL is let through; subscribed, an unlisted one is too.
        PreferenceHelper.setFeatureStatus(context, "safeclick", false);
        service.onAccessibilityEvent(chromeEvent("account-verify.phish.example/update"));
        PreferenceHelper.setFeatureStatus(context, "safeclick", true);
        service.onAccessibilityEvent(chromeEvent("news.example/today"));
        service.onAccessibilityEvent(chromeEvent("secure-login.phish.example"));

        // The warning is started off the main thread after a database lookup, so the test polls
        // for it.
        waitFor(() -> shadowOf(context).peekNextStartedActivity() != null);
        Intent warning = shadowOf(context).getNextStartedActivity();
        // The address bar text gets the https scheme and is URL-encoded into the site parameter.
        assertEquals("https://www.warning-page.example/phishing-alert?site=https%3A%2F%2Fsecure-login.phish.example",
                warning.getDataString());
        // The warning intent is pinned to the browser's package.
        assertEquals("com.android.chrome", warning.getPackage());
        // Exactly one back action: the two events that were let through performed none.
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        // Visiting the warning page's "-rd" address for the site removes that site from the table.
        service.onAccessibilityEvent(chromeEvent(
                "www.warning-page.example/phishing-alert-rd?site=https%3A%2F%2Fsecure-login.phish.example"));
        waitFor(() -> count(LISTED) == 0);
        // Only the named site is removed; the other listed URL remains.
        assertEquals(1, count(other));
    }

    @Test
    public void safeClickScreenShowsPanelsAndReportsServiceStateAfterSettings() {
        ActivityController<SafeClickActivity> screen = Robolectric.buildActivity(SafeClickActivity.class).setup();
        SafeClickActivity activity = screen.get();
        // Subscribed with the service off: the subscribe and disable buttons are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.subscribe_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.disable_btn).getVisibility());

        activity.findViewById(R.id.enable_btn).performClick();
        // The enable button sends the user to the system's accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // The user turns the service on in settings and comes back.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.zero.scour/com.zero.scour.services.ScourAccessibilityService");
        // The service named in ENABLED_ACCESSIBILITY_SERVICES together with this flag is what
        // makes the service count as on.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // Replays the return from settings through the restart, start and resume callbacks, where
        // the screen checks the service again.
        screen.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.disable_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.enable_btn).getVisibility());
        String status = "/www.vendor.example/sl/api/u/app/licenses/update-feature-status";
        waitFor(() -> !standIn.server().received(status).isEmpty());
        // The screen reports safeclick as enabled, sending 1 with the stored install id.
        assertEquals(List.of("{\"appInstallId\":\"1\",\"feature\":\"safeclick\",\"enabled\":1}"), standIn.server().received(status));

        // With the feature off, a freshly built screen offers the subscribe button and hides the
        // feature panel.
        PreferenceHelper.setFeatureStatus(context, "safeclick", false);
        SafeClickActivity unsubscribed = Robolectric.buildActivity(SafeClickActivity.class).setup().get();
        assertEquals(View.VISIBLE, unsubscribed.findViewById(R.id.subscribe_btn).getVisibility());
        assertEquals(View.GONE, unsubscribed.findViewById(R.id.disable_btn).getVisibility());
        assertEquals(View.GONE, unsubscribed.findViewById(R.id.show_layout).getVisibility());
    }

    /**
     * A Chrome window change whose root holds the address bar showing the given text.
     */
    private static AccessibilityEvent chromeEvent(String urlBarText) {
        AccessibilityNodeInfo urlBar = AccessibilityNodeInfo.obtain();
        urlBar.setViewIdResourceName("com.android.chrome:id/url_bar");
        urlBar.setText(urlBarText);
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        // The url_bar node is a direct child of the root, which is all ShadowChromeNode searches.
        shadowOf(root).addChild(urlBar);
        // The event type and package below are what a browser window change carries.
        AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName("com.android.chrome");
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        return event;
    }

    /**
     * Room refuses the main thread, which is the test's.
     */
    private <T> T onDb(Callable<T> query) throws Exception {
        // Blocks until the query finishes on a separate thread; a failure is rethrown wrapped in
        // an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /**
     * Returns the DAO's match count for the URL, which these tests expect to be 0 or 1.
     */
    private int count(String url) {
        try {
            return onDb(() -> dao.isPhishingUrl(url));
        } catch (Exception e) {
            // Wrapped in an unchecked exception so that count can be called inside waitFor's
            // BooleanSupplier lambdas.
            throw new RuntimeException(e);
        }
    }

    /**
     * Stands in for the system's search of a node's window by view id, a call to the system that
     * Robolectric does not make: here the node's children are searched.
     */
    @Implements(AccessibilityNodeInfo.class)
    public static class ShadowChromeNode extends ShadowAccessibilityNodeInfo {
        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String viewId) {
            // Only direct children are searched, not deeper descendants, and an empty list is
            // returned when none match.
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (viewId.equals(getChild(i).getViewIdResourceName())) {
                    found.add(getChild(i));
                }
            }
            return found;
        }
    }
}
