/*
 * Watches window-content changes and, when the safe-click subscription is on and the event comes
 * from the one browser package it matches, reads that browser's address bar, turns its text into a
 * URL and looks it up in the phishing database on a background thread. A match sends a back action
 * and then opens a warning page in the same browser. Reaching the warning host's redirect path
 * instead deletes the named site from the database. currentUrl holds the last address handled so
 * that repeated events for the same address are ignored. onServiceConnected limits delivery to
 * content-change events, and onDestroy shuts the executor down.
 */
package com.zero.scour.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.URLUtil;

import com.zero.scour.db.AppDatabase;
import com.zero.scour.db.dao.PhishingUrlDao;
import com.zero.scour.helper.PreferenceHelper;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScourAccessibilityService extends AccessibilityService {
    private final static String TAG = "ScourAccessibilityService";
    /**
     * The warning page opened on a match and the redirect page that unblocks a site both use this
     * host, so changing it changes both.
     */
    private final static String WARNING_PAGE_HOST = "www.warning-page.example";
    /**
     * Read and written only in checkForPhishingUrl, and set as soon as a lookup is queued, not
     * when it finishes.
     */
    private URL currentUrl = null;
    /**
     * With a single worker, lookups and deletions run one at a time in the order they were queued,
     * so an unblock queued earlier finishes before a later check of the same site.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        int eventType = event.getEventType();
        Log.d("Accessibility", "Event Type: " + AccessibilityEvent.eventTypeToString(eventType));

        if (eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {

            // The subscription is checked on every event, so turning it on or off takes effect
            // without reconnecting the service.
            if (!PreferenceHelper.isSafeClickFeatureSubscribed(getApplicationContext())) {
                return;
            }

            checkForPhishingUrl(event);
        }
    }

    private void checkForPhishingUrl(AccessibilityEvent event) {

        if (!"com.android.chrome".equalsIgnoreCase(event.getPackageName().toString())) {
            return;
        }

        AccessibilityNodeInfo source = event.getSource();

        // Is this the data we need?
        if (source == null) {
            return;
        }

        // The address bar is searched only inside the event's source subtree, so events from other
        // parts of the window give null and are ignored.
        URL currentUrlTemp = getAddressBarUrl(source);
        if (currentUrlTemp == null) {
            return;
        }

        Log.d(TAG, "Detected URL: " + currentUrlTemp);

        // Typing or page updates fire many content-change events that carry the same address text;
        // only the first of them starts a lookup, and the rest return here.
        if (currentUrl != null && currentUrlTemp.toString().equals(currentUrl.toString())) {
            Log.d(TAG, "Same url skipping phishing check");
            return;
        }

        // the redirect page means the user chose to unblock the site
        if (WARNING_PAGE_HOST.equalsIgnoreCase(currentUrlTemp.getHost())
                && currentUrlTemp.getPath().equals("/phishing-alert-rd")) {
            Uri uri = Uri.parse(currentUrlTemp.toString());
            String siteQueryParam = uri.getQueryParameter("site");

            executorService.execute(() -> {
                AppDatabase.getInstance(getApplicationContext()).phishingUrlDao().deletePhishingUrl(siteQueryParam);
                Log.d(TAG, "Unblocked phishing site: " + siteQueryParam);
            });

        } else {

            executorService.execute(() -> {
                PhishingUrlDao phishingUrlDao = AppDatabase.getInstance(getApplicationContext()).phishingUrlDao();
                Log.d(TAG, "Checking full URL in DB: " + currentUrlTemp.toString());
                // Any count above zero is treated as phishing. The full URL string, including path
                // and query, is what gets passed.
                int isPhishing = phishingUrlDao.isPhishingUrl(currentUrlTemp.toString());
                Log.d(TAG, "DB Check completed. Phishing count: " + isPhishing);

                if (isPhishing > 0) {
                    Log.w(TAG, "Phishing detected! Redirecting...");
                    // This runs on the executor thread, so the one-second sleep inside holds up
                    // later queued checks but not the event callback.
                    redirectUserToSafePage(currentUrlTemp.toString());
                }
            });
        }

        currentUrl = currentUrlTemp;
    }

    /**
     * Returns null when there is no address bar, its text is empty, the text is not http or https,
     * the text will not parse, or any exception is thrown.
     */
    public URL getAddressBarUrl(AccessibilityNodeInfo node) {
        try {
            AccessibilityNodeInfo addressBar = getAddressBar(node);
            if (addressBar == null || addressBar.getText() == null || addressBar.getText().length() <= 0) {
                return null;
            }

            String addressText = normalizeUrl(addressBar.getText().toString());
            Log.i(TAG, "Address bar text: " + addressBar.getText().toString() + ", normalized text: " + addressText);
            if (URLUtil.isHttpUrl(addressText) || URLUtil.isHttpsUrl(addressText)) {
                try {
                    URI uri = new URI(addressText);
                    return uri.toURL();
                } catch (URISyntaxException | MalformedURLException e) {
                    Log.d(TAG, "Not a HTTP URL " + addressText);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting address bar url", e);
        }
        return null;
    }

    private String normalizeUrl(String url) {
        try {
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("javascript:")) {
                return url;
            } else {
                return "https://" + url;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error normalizing address bar url", e);
        }
        return null;
    }

    private AccessibilityNodeInfo getAddressBar(AccessibilityNodeInfo rootNode) {
        if (rootNode == null) {
            return null;
        }

        try {
            // Searches the node and its descendants for that view ID and uses the first match.
            List<AccessibilityNodeInfo> addressBarNodes = rootNode.findAccessibilityNodeInfosByViewId("com.android.chrome:id/url_bar");
            if (!addressBarNodes.isEmpty()) {
                return addressBarNodes.get(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting address bar node", e);
        }
        return null;
    }

    private void redirectUserToSafePage(String url) {
        // Going back first takes the user off the flagged page before the warning page opens.
        performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        SystemClock.sleep(1000); // Wait for the back navigation to finish

        // Open a warning page
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.encode escapes the URL's own "?", "&" and "=", so the whole URL stays in the single
        // site parameter that the redirect page later reads back.
        intent.setData(Uri.parse("https://" + WARNING_PAGE_HOST + "/phishing-alert?site=" + Uri.encode(url))); // A warning page
        intent.setPackage("com.android.chrome"); // Ensure it opens in Chrome
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Required when starting from a service
        startActivity(intent);
    }

    /**
     * Gets childNode with specified text and className
     *
     * @param rootNode  the root node under which finds the child node
     * @param nodeText  which child node contains this text
     * @param className which class the child node in
     * @return the node if found, otherwise null
     */
    private AccessibilityNodeInfo getChildNodeByTextAndClass(AccessibilityNodeInfo rootNode, String nodeText, String className) {
        // The search is depth-first and checks a node before its children. Text matching is a
        // case-insensitive substring test, and a null className matches any class, so "Pay" with
        // null finds a node whose text is "Tap to pay now".
        if (rootNode == null) {
            return null;
        }

        try {
            Log.v(TAG, rootNode.getText() + " class: " + rootNode.getClassName());
            if ((rootNode.getText() != null && rootNode.getText().length() > 0 && rootNode.getText().toString().toLowerCase().contains(nodeText.toLowerCase())) &&
                    (className == null || rootNode.getClassName().toString().equalsIgnoreCase(className))) {
                return rootNode;
            } else {
                for (int i = 0; i < rootNode.getChildCount(); i++) {
                    AccessibilityNodeInfo addressBarNode = getChildNodeByTextAndClass(rootNode.getChild(i), nodeText, className);
                    if (addressBarNode != null) {
                        return addressBarNode;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting child node containing text " + nodeText, e);
        }

        return null;
    }


    @Override
    public void onInterrupt() {
        Log.w(TAG, "Accessibility Service Interrupted");
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();
        // This replaces the event types set elsewhere, so only content-change events arrive.
        // Including views marked not important keeps the address bar node searchable.
        serviceInfo.eventTypes = AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
        serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        serviceInfo.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        setServiceInfo(serviceInfo);
        Log.d(TAG, "Accessibility Service Connected");
    }

    @Override
    public void onDestroy() {
        // Lets queued checks finish, then ends the worker thread; a reconnect creates a new
        // service with its own executor.
        executorService.shutdown();
        super.onDestroy();
    }
}
