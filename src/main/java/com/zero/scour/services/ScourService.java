/*
 * Builds JSON request bodies as strings for the app's server calls. They draw the install ID and
 * license ID from PreferenceHelper and device details from Build and Settings. When a required
 * value is empty, most builders return "{}" instead of failing, and a JSONException is rethrown as
 * a RuntimeException. A static helper reports whether a given accessibility service is enabled in
 * system settings.
 */
package com.zero.scour.services;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.zero.scour.helper.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler class for scour service. all scour service's post request json data crafting happens here.
 */
public class ScourService {
    /**
     * Used for settings lookups, preference reads and toasts.
     */
    private final Context context;

    public ScourService(Context context) {
        this.context = context;
    }

    /**
     * Sends the device's ANDROID_ID as its unique ID, and puts the manufacturer, not a user name,
     * in "name".
     */
    public String getAppInstallPostData() {
        JSONObject appInstallPostData = new JSONObject();

        try {
            appInstallPostData.put("app_type", "android");
            appInstallPostData.put("app_unique_id", getAndroidId());
            appInstallPostData.put("name", Build.MANUFACTURER);
            appInstallPostData.put("model", Build.MODEL);
            appInstallPostData.put("system_name", "Android");
            appInstallPostData.put("system_version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return appInstallPostData.toString();
    }

    /**
     * The install ID is read before the key is checked and may be empty. An empty key shows a
     * toast and returns "{}".
     */
    public String getLoginPostData(String licenseKey) {

        String appInstallId = PreferenceHelper.getAppInstallId(context);

        JSONObject loginPostData = new JSONObject();

        if (licenseKey.isEmpty()) {
            Toast.makeText(context, "License Key should not be empty : ", Toast.LENGTH_LONG).show();
        } else {
            try {
                loginPostData.put("licenseKey", licenseKey);
                loginPostData.put("appInstallId", appInstallId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return loginPostData.toString();
    }

    public String getReleaseLicensePostData() {

        String licenseId = PreferenceHelper.getLicenseId(context);

        JSONObject releaseLicensePostData = new JSONObject();

        // If no license ID is stored, the body is "{}".
        if (!licenseId.isEmpty()) {
            try {
                releaseLicensePostData.put("licenseId", licenseId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return releaseLicensePostData.toString();
    }


    public String getUpdateFCMTokenPostData(String fcmToken) {

        String appInstallId = PreferenceHelper.getAppInstallId(context);

        JSONObject updateFCMTokenPostData = new JSONObject();

        // Without an install ID the body is "{}", even when a token is given.
        if (!appInstallId.isEmpty()) {
            try {
                updateFCMTokenPostData.put("appInstallId", appInstallId);
                updateFCMTokenPostData.put("fcmToken", fcmToken);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return updateFCMTokenPostData.toString();
    }

    public String getAppLicenseCheckPostData() {

        String appInstallId = PreferenceHelper.getAppInstallId(context);

        JSONObject appLicenseCheckPostData = new JSONObject();

        if (!appInstallId.isEmpty()) {
            try {
                appLicenseCheckPostData.put("appInstallId", appInstallId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return appLicenseCheckPostData.toString();
    }

    public String getMonitorEmailPostData(String email) {

        JSONObject addMonitorEmailPostData = new JSONObject();

        // Both the email and the stored license ID must be non-empty, or the body is "{}".
        if (!email.isEmpty()) {
            String licenseId = PreferenceHelper.getLicenseId(context);

            if (!licenseId.isEmpty()) {
                try {
                    addMonitorEmailPostData.put("licenseId", licenseId);
                    addMonitorEmailPostData.put("email", email);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return addMonitorEmailPostData.toString();
    }

    public String getUpdateFeatureStatusPostData(String feature, boolean enabled) {

        String appInstallId = PreferenceHelper.getAppInstallId(context);

        JSONObject updateFeatureStatusPostData = new JSONObject();

        // Only the feature name is checked, so an empty install ID is still sent. enabled is sent
        // as a number: ("x", true) gives {"appInstallId":…,"feature":"x","enabled":1}.
        if (!feature.isEmpty()) {
            try {
                updateFeatureStatusPostData.put("appInstallId", appInstallId);
                updateFeatureStatusPostData.put("feature", feature);
                updateFeatureStatusPostData.put("enabled", enabled ? 1 : 0);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return updateFeatureStatusPostData.toString();
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> accessibilityService) {
        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServicesSetting == null) {
            return false;
        }

        // Forms "package/fully.qualified.ClassName" and looks for it in the colon-separated list
        // of enabled services with a plain substring test.
        String componentNameString = context.getPackageName() + "/" + accessibilityService.getName();
        if (!enabledServicesSetting.contains(componentNameString)) {
            return false;
        }

        // Also requires the global accessibility switch to be 1, and it counts as off when the
        // setting is absent.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
    }
}
