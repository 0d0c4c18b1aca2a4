/*
 * Opens WebviewActivity with an ACTION_SEND text intent carrying a video link, first with
 * ScourVpnService running and then after it is destroyed. While the service runs, the link is
 * loaded, a JavaScript interface named android is attached, and on page finish a script calling
 * android.logNetworkCall is evaluated. Without the service, the activity starts HomeActivity and
 * finishes. Subscription and the adblock feature are set directly in preferences, with no login
 * and no server.
 */
package com.zero.scour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.home.WebviewActivity;
import com.zero.scour.ui.HomeActivity;
import com.zero.scour.vpn.ScourVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Ad-free YouTube as the target of a shared link.
 */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    @Test
    public void sharedLinkLoadsWithVpnRunningAndOtherwiseGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.setSubscriptionStatus(app, true);
        PreferenceHelper.setFeatureStatus(app, "adblock", true);
        String link = "https://www.youtube.com/watch?v=abc";
        Intent share = new Intent(Intent.ACTION_SEND).setClass(app, WebviewActivity.class)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        // Start flags 0 and start id 1; the service is started before the activity is built,
        // because the activity's behaviour depends on it.
        ServiceController<ScourVpnService> vpn = Robolectric.buildService(ScourVpnService.class).create().startCommand(0, 1);

        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, share).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadowWebView = shadowOf(webView);
        assertEquals(link, shadowWebView.getLastLoadedUrl());
        assertNotNull(shadowWebView.getJavascriptInterface("android"));
        // No page is loaded under the test runner, so the client's onPageFinished is called by
        // hand to make the activity inject its script.
        shadowWebView.getWebViewClient().onPageFinished(webView, link);
        assertTrue(shadowWebView.getLastEvaluatedJavascript().contains("android.logNetworkCall("));

        vpn.destroy();
        // The same share intent, now with the service destroyed, must send the user home instead
        // of loading the link.
        WebviewActivity stopped = Robolectric.buildActivity(WebviewActivity.class, share).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(stopped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stopped.isFinishing());
    }
}
