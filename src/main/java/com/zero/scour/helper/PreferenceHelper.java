/*
 * Keeps the install, licence, subscription, profile, feature and phishing-fetch state behind
 * static getters and setters that all go through the private prefs, getString, putString and
 * putBoolean helpers. String getters give "" and boolean getters give false when nothing is
 * stored, except getUpdateCheck, whose default comes from a bool resource. Two methods,
 * getUpdateCheck and setAdBlockMethod, take their keys from string resources rather than the
 * constants here.
 */
package com.zero.scour.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zero.scour.R;
import com.zero.scour.model.adb.AdBlockMethod;

/**
 * Static access to the values the app stores in one SharedPreferences file. Each value is read
 * under the key it is written under; writes use apply, so a read right after a write already sees
 * the new value.
 */
public final class PreferenceHelper {

    /**
     * clearAll empties this whole file, so it also drops the values stored under resource keys and
     * under any name given to setFeatureStatus.
     */
    private static final String PREFS_NAME = "scour_preferences";

    private static final String KEY_APP_INSTALL_ID = "app_install_id";
    private static final String KEY_LICENSE_TOKEN = "license_token";
    private static final String KEY_LICENSE_TOKEN_EXP = "license_token_exp";
    private static final String KEY_LICENSE_ID = "license_id";
    private static final String KEY_SUBSCRIPTION_STATUS = "subscription_status";
    private static final String KEY_MONITOR_EMAILS = "monitor_emails";
    private static final String KEY_USER = "user";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_IDP_ENABLED = "idp_enabled";
    private static final String KEY_LAST_FETCHED_PHISHING = "last_fetched_phishing";
    private static final String KEY_YOUTUBE_AD_BLOCKS_STATUS = "youtube_ad_blocks_status";

    /**
     * Feature flags are stored under the feature names that setFeatureStatus receives.
     */
    private static final String FEATURE_AD_BLOCK = "adblock";
    private static final String FEATURE_DATA_PROTECT = "dataprotect";
    private static final String FEATURE_SAFE_CLICK = "safeclick";

    private PreferenceHelper() {
    }

    /**
     * Looked up on each call; Android returns the same SharedPreferences object for a name within
     * a process, so the lookup stays cheap.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Passing null to a setter removes the key, as SharedPreferences treats a null string that
     * way, so this returns "" again afterwards.
     */
    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background without
     * reporting a failed write.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every stored value, so each getter gives its default again.
     */
    public static void clearAll(Context context) {
        prefs(context).edit().clear().apply();
    }

    /**
     * Gives "" until setAppInstallId has stored an id.
     */
    public static String getAppInstallId(Context context) {
        return getString(context, KEY_APP_INSTALL_ID);
    }

    public static void setAppInstallId(Context context, String appInstallId) {
        putString(context, KEY_APP_INSTALL_ID, appInstallId);
    }

    public static String getLicenseToken(Context context) {
        return getString(context, KEY_LICENSE_TOKEN);
    }

    public static void setLicenseToken(Context context, String token) {
        putString(context, KEY_LICENSE_TOKEN, token);
    }

    public static void setLicenseTokenExp(Context context, String expTime) {
        putString(context, KEY_LICENSE_TOKEN_EXP, expTime);
    }

    public static String getLicenseId(Context context) {
        return getString(context, KEY_LICENSE_ID);
    }

    public static void setLicenseId(Context context, String licenseId) {
        putString(context, KEY_LICENSE_ID, licenseId);
    }

    /**
     * False until setSubscriptionStatus has stored true.
     */
    public static boolean getSubscriptionStatus(Context context) {
        return prefs(context).getBoolean(KEY_SUBSCRIPTION_STATUS, false);
    }

    public static void setSubscriptionStatus(Context context, boolean subscribed) {
        putBoolean(context, KEY_SUBSCRIPTION_STATUS, subscribed);
    }

    /**
     * A JSON array of strings, or "" when none is stored.
     */
    public static String getMonitorEmails(Context context) {
        return getString(context, KEY_MONITOR_EMAILS);
    }

    public static void setMonitorEmails(Context context, String emailsJson) {
        putString(context, KEY_MONITOR_EMAILS, emailsJson);
    }

    /**
     * Both the key and the default are resources; once clearAll removes the stored value, the bool
     * resource applies again.
     */
    public static boolean getUpdateCheck(Context context) {
        return prefs(context).getBoolean(context.getString(R.string.pref_update_check_key),
                context.getResources().getBoolean(R.bool.pref_update_check_def));
    }

    /**
     * The profile data as JSON, or "" when none is stored.
     */
    public static String getUser(Context context) {
        return getString(context, KEY_USER);
    }

    public static void setUser(Context context, String userJson) {
        putString(context, KEY_USER, userJson);
    }

    public static String getFCMToken(Context context) {
        return getString(context, KEY_FCM_TOKEN);
    }

    public static void setFCMToken(Context context, String fcmToken) {
        putString(context, KEY_FCM_TOKEN, fcmToken);
    }

    public static boolean getIDPEnabled(Context context) {
        return prefs(context).getBoolean(KEY_IDP_ENABLED, false);
    }

    public static void setIDPEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_IDP_ENABLED, enabled);
    }

    /**
     * The "yyyy-MM-dd" date of the last phishing list download, or "" when none is stored.
     */
    public static String getLastFetchedPhishing(Context context) {
        return getString(context, KEY_LAST_FETCHED_PHISHING);
    }

    /**
     * Writes under the same key that getLastFetchedPhishing reads, so a stored date such as
     * "2020-01-31" is what that getter returns next.
     */
    public static void setFetchPhishingUrls(Context context, String date) {
        putString(context, KEY_LAST_FETCHED_PHISHING, date);
    }

    public static boolean getYoutubeAdBlocksStatus(Context context) {
        return prefs(context).getBoolean(KEY_YOUTUBE_AD_BLOCKS_STATUS, false);
    }

    /**
     * Reads the flag that setFeatureStatus writes under "adblock": after setFeatureStatus(context,
     * "adblock", true) this returns true.
     */
    public static boolean isAdBlockFeatureSubscribed(Context context) {
        return prefs(context).getBoolean(FEATURE_AD_BLOCK, false);
    }

    public static boolean isDataProtectFeatureSubscribed(Context context) {
        return prefs(context).getBoolean(FEATURE_DATA_PROTECT, false);
    }

    public static boolean isSafeClickFeatureSubscribed(Context context) {
        return prefs(context).getBoolean(FEATURE_SAFE_CLICK, false);
    }

    /**
     * Stores a feature flag under its feature name ("adblock", "dataprotect", "safeclick", "vpn").
     */
    public static void setFeatureStatus(Context context, String feature, boolean enabled) {
        // The feature name becomes the key with no check, so a name that differs from the
        // constants, even only in case, writes a flag none of the feature getters reads.
        putBoolean(context, feature, enabled);
    }

    /**
     * The method is stored as its integer code from toCode; a null method throws from toCode
     * before anything is written.
     */
    public static void setAdBlockMethod(Context context, AdBlockMethod method) {
        prefs(context).edit().putInt(context.getString(R.string.pref_ad_block_method_key),
                method.toCode()).apply();
    }
}
