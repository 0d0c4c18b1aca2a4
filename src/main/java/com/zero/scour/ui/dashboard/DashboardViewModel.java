/*
 * Connects the dashboard to the repository. The profile and token-refresh calls pass straight
 * through, while logout and FCM updates first read the stored license token and build their
 * request body through ScourService.
 */
package com.zero.scour.ui.dashboard;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.NoDataResponse;
import com.zero.scour.data.model.ProfileResponse;
import com.zero.scour.data.model.RefreshTokenResponse;
import com.zero.scour.data.repository.AppRepository;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.services.ScourService;

public class DashboardViewModel extends AndroidViewModel {

    /**
     * Holds the application context rather than an activity, since this model can outlive the
     * activity that created it.
     */
    private final Context context;
    private final ScourService scourService;
    private final AppRepository repository;

    public DashboardViewModel(Application application) {
        super(application);
        this.context = application.getApplicationContext();
        this.scourService = new ScourService(context);
        this.repository = new AppRepository();
    }
    public void refreshApiToken(String refreshToken, ApiCallback<RefreshTokenResponse> callback) {
        repository.refreshApiToken(refreshToken, callback);
    }
    public void loadUserProfile(String accessToken, ApiCallback<ProfileResponse> callback) {
        repository.getUserProfile(accessToken, callback);
    }

    /**
     * The result goes only to the caller's callback; this method stores nothing itself.
     */
    public void logout(ApiCallback<NoDataResponse> callback){
        String accessToken = PreferenceHelper.getLicenseToken(context);
        String postData = scourService.getReleaseLicensePostData();
        repository.releaseLicense(postData, accessToken, callback);

    }

    /**
     * Persists the FCM token only after a successful upload. On error nothing is saved and the
     * stored token is left unchanged, so the dashboard requests and uploads a token again on its
     * next creation.
     */
    public void updateFCMToken(String fcmToken){
        String accessToken = PreferenceHelper.getLicenseToken(context);
        String postData = scourService.getUpdateFCMTokenPostData(fcmToken);

        repository.updateFCMToken(accessToken, postData, new ApiCallback<NoDataResponse>() {
            @Override
            public void onSuccess(NoDataResponse data) {
                PreferenceHelper.setFCMToken(context, fcmToken);
            }

            @Override
            public void onError(String message) {
            }
        });

    }
}
