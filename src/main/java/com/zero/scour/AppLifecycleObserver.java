package com.zero.scour;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.RefreshTokenResponse;
import com.zero.scour.data.repository.AppRepository;
import com.zero.scour.helper.PreferenceHelper;

import timber.log.Timber;

/**
 * Refreshes the stored license token on a timer only while the app is in the foreground. All
 * scheduling goes through one Handler, and the callbacks call back into it, so the state fields
 * are only touched from the handler's thread.
 */
public class AppLifecycleObserver implements DefaultLifecycleObserver {

    private final Application application;
    /**
     * Handler() with no Looper binds to the constructing thread's looper, so this observer must be
     * created on a thread that has one, usually the main thread.
     */
    private final Handler handler = new Handler();

    // === SCHEDULE CONFIGURATION ===
    private final long REFRESH_INTERVAL = 15 * 60 * 1000L; // 15 minutes for normal operation
    /**
     * A failed call is retried up to MAX_RETRIES times at this spacing. The worst case is 3
     * retries, about 6 minutes, before stored data is cleared.
     */
    private final long RETRY_INTERVAL = 2 * 60 * 1000L;   // 2 minutes for retry attempts
    private final int MAX_RETRIES = 3;

    // === RETRY STATE TRACKING ===
    private boolean isInRetryMode = false;
    /**
     * Counts failed attempts since the last success or reset, from 0 up to MAX_RETRIES inclusive.
     */
    private int currentRetryCount = 0;

    public AppLifecycleObserver(Application application) {
        this.application = application;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Log.d("AppLifecycleObserver", "App moved to foreground, starting API refresh.");

        // When app is opened, always start with regular schedule and reset retry state
        resetRetryState();
        // Runs a refresh at once on each return to the foreground. The runnable then queues the
        // next one, so onStop must remove it, or runs would pile up.
        handler.post(refreshTokenRunnable);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        Log.d("AppLifecycleObserver", "App moved to background, stopping API refresh task.");

        // Stop all scheduled tasks when app goes to background
        handler.removeCallbacks(refreshTokenRunnable);
    }

    /**
     * Reset retry state when app opens or when API call is successful
     */
    private void resetRetryState() {
        this.currentRetryCount = 0;
        this.isInRetryMode = false;
    }

    // === MAIN REFRESH TASK ===
    private final Runnable refreshTokenRunnable = new Runnable() {
        @Override
        public void run() {
            // The API call returns asynchronously, so isInRetryMode below still shows the state
            // from before this call. A failure here queues a retry on top of the 15-minute post,
            // and only a later success or exhaustion clears the extra one.
            refreshApiToken();

            // Schedule next execution based on current state
            if (!isInRetryMode) {
                // Normal operation: schedule next call in 15 minutes
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
            // If in retry mode, the next call is already scheduled by handleApiFailure()
        }
    };

    /**
     * Calls the API to refresh token. Manages retry logic internally.
     */
    private void refreshApiToken() {
        AppRepository appRepository = new AppRepository();
        String token = PreferenceHelper.getLicenseToken(application.getApplicationContext());

        // With an empty token no request is sent and no failure is recorded, so the cycle keeps
        // polling every 15 minutes until a token is stored.
        if (!token.isEmpty()) {
            appRepository.refreshApiToken(token, new ApiCallback<RefreshTokenResponse>() {
                @Override
                public void onSuccess(RefreshTokenResponse response) {
                    if (response.isSuccess()) {
                        Log.d("AppLifecycleObserver",
                                "refreshApiToken onSuccess: Token refreshed");

                        PreferenceHelper.setLicenseToken(application.getApplicationContext(),
                                response.getData().getToken());

                        // API call successful - reset retry mechanism and resume normal schedule
                        if (isInRetryMode) {
                            Log.d("AppLifecycleObserver",
                                    "API call successful after retry. Resuming normal schedule.");
                            resetRetryState();

                            // Remove ALL pending retry calls and restart normal schedule
                            handler.removeCallbacks(refreshTokenRunnable);
                            handler.postDelayed(refreshTokenRunnable, REFRESH_INTERVAL);
                        }

                    } else {
                        Log.d("AppLifecycleObserver",
                                "refreshApiToken onSuccess: Failed to refresh api token"
                                        + System.currentTimeMillis());

                        // API returned success=false, treat as API failure
                        handleApiFailure("Refresh token unsuccessful");
                    }
                }

                @Override
                public void onError(String error) {
                    Log.d("AppLifecycleObserver",
                            "refreshApiToken onError: " + System.currentTimeMillis());

                    handleApiFailure(error);
                }
            });
        } else {
            Timber.i("refreshApiToken - No License Token");
        }
    }

    /**
     * Handle API failure and manage retry logic
     * @param errorMessage The failure reason (currently unused)
     */
    private void handleApiFailure(String errorMessage) {
        // With MAX_RETRIES at 3, the first three failures schedule retries and the fourth clears
        // all preferences.
        if (currentRetryCount < MAX_RETRIES) {
            // Still have retry attempts left
            isInRetryMode = true;
            currentRetryCount++;

            Log.d("AppLifecycleObserver",
                    "API call failed. Retry attempt " + currentRetryCount + " of " + MAX_RETRIES + " in 2 minutes.");

            // Schedule next retry in 2 minutes
            handler.postDelayed(refreshTokenRunnable, RETRY_INTERVAL);
        } else {
            // All retry attempts exhausted - log out and start fresh
            Log.d("AppLifecycleObserver",
                    "API call failed after " + MAX_RETRIES + " retry attempts. Logging out user.");

            // Clear stored tokens and user data
            PreferenceHelper.clearAll(this.application.getApplicationContext());

            // Reset retry state and go back to normal schedule
            resetRetryState();

            // Remove any pending retry calls and restart normal schedule
            handler.removeCallbacks(refreshTokenRunnable);
            handler.postDelayed(refreshTokenRunnable, REFRESH_INTERVAL);
        }
    }
}
