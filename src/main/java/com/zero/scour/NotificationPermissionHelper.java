package com.zero.scour;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Wraps POST_NOTIFICATIONS handling. Construct it before the activity reaches STARTED, because
 * registerForActivityResult throws when called later.
 */
public class NotificationPermissionHelper {

    private ActivityResultLauncher<String> requestPermissionLauncher;
    private PermissionCallback callback;
    private final Context context;

    public interface PermissionCallback {
        void onPermissionGranted();
        void onPermissionDenied();
    }

    public interface NotificationStatusCallback {
        void onStatusChecked(boolean isEnabled);
    }

    private static final String NOTIFICATION_PERMISSION = Manifest.permission.POST_NOTIFICATIONS;

    public NotificationPermissionHelper(AppCompatActivity activity) {
        this.context = activity;
        // The launcher result goes to whichever callback was stored last, so overlapping requests
        // report only to the newest caller.
        this.requestPermissionLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        if (callback != null) callback.onPermissionGranted();
                    } else {
                        if (callback != null) callback.onPermissionDenied();
                    }
                }
        );
    }

    /**
     * Checks if the device OS requires the POST_NOTIFICATIONS runtime permission.
     */
    public static boolean isPermissionRequired() {
        // The runtime permission exists only from API 33. Below that the app-level notification
        // switch is the only gate.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Checks for the runtime POST_NOTIFICATIONS permission on Android 13+.
     * On older APIs, falls back to the system notification setting.
     */
    public boolean hasNotificationPermission() {
        if (!isPermissionRequired()) {
            return areNotificationsEnabled();
        }

        // Check POST_NOTIFICATIONS permission on Android 13+
        return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if notifications are enabled for this app in system settings.
     */
    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Combined check for both runtime permission and system setting.
     * Reports the combined result through the callback.
     */
    public void checkNotificationStatus(NotificationStatusCallback callback) {
        // Starts as true so that on pre-33 devices only the system setting decides the result.
        boolean hasPermission = true;

        // Check runtime permission on Android 13+
        if (isPermissionRequired()) {
            hasPermission = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED;
        }

        // Check if notifications are enabled in system settings
        boolean areEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        // Return true only if both conditions are met
        callback.onStatusChecked(hasPermission && areEnabled);
    }

    /**
     * Requests the POST_NOTIFICATIONS runtime permission if needed (Android 13+).
     * Also checks if notifications are enabled in system settings.
     */
    public void requestNotificationPermissionIfNeeded(PermissionCallback cb) {
        // Stored before any early return so the launcher lambda can reach it. A null cb is allowed
        // and simply receives no result.
        this.callback = cb;

        // If permission is not required (Android 12 or lower), only check system settings
        if (!isPermissionRequired()) {
            if (areNotificationsEnabled()) {
                if (cb != null) cb.onPermissionGranted();
            } else {
                if (cb != null) cb.onPermissionDenied();
            }
            return;
        }

        // For Android 13+, check permission first
        if (hasNotificationPermission()) {
            // Permission already granted, now check if notifications are enabled
            if (areNotificationsEnabled()) {
                if (cb != null) cb.onPermissionGranted();
            } else {
                // Notifications are disabled in system settings
                if (cb != null) cb.onPermissionDenied();
            }
        } else {
            // Request the runtime permission
            requestPermissionLauncher.launch(NOTIFICATION_PERMISSION);
        }
    }

    /**
     * Determines whether a rationale should be shown for the permission request.
     * Returns false for older APIs and if permission has been denied permanently.
     */
    public static boolean shouldShowRationale(Activity activity) {
        // Below API 33 no dialog exists, so no rationale is ever shown.
        if (!isPermissionRequired()) {
            return false;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, NOTIFICATION_PERMISSION);
    }

    /**
     * Opens the system notification settings for the app.
     * Useful when user needs to enable notifications manually.
     */
    public void openAppSettings() {
        // The settings screen needs the package extra to open this app's page. It is started from
        // the stored context, which is the activity passed to the constructor.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }
}
