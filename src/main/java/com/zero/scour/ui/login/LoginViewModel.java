/*
 * Holds the login and licensing logic behind the login screen and exposes each outcome as
 * LiveData. Each request method builds request data with ScourService and calls AppRepository with
 * a callback. The callback writes the returned token, license, install id or feature flags into
 * PreferenceHelper, then posts a value for an observer to act on. Values go out through postValue,
 * which works even when repository callbacks run off the main thread. Later calls read what
 * earlier ones stored: loadFeatures and checkAppLicenseForInstall use the token saved by login.
 */
package com.zero.scour.ui.login;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zero.scour.R;
import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.AppInstallResponse;
import com.zero.scour.data.model.FeatureResponse;
import com.zero.scour.data.model.LicenseResponse;
import com.zero.scour.data.model.NoDataResponse;
import com.zero.scour.data.repository.AppRepository;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.services.ScourService;

public class LoginViewModel extends AndroidViewModel {

    private final MutableLiveData<LoginFormState> loginFormState = new MutableLiveData<>();
    private final MutableLiveData<LicenseResponse> licenseResponse = new MutableLiveData<>();
    private final MutableLiveData<Boolean> appInstallState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> licenseValidationState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> featuresApiState = new MutableLiveData<>();
    private final AppRepository repository;
    private final ScourService scourService;
    /**
     * This is the application context, so holding it here does not keep an activity alive.
     */
    private final Context context;

    public LoginViewModel(@NonNull Application application) {
        super(application);
        this.context = application.getApplicationContext();
        this.scourService = new ScourService(context);
        this.repository = new AppRepository();
    }

    LiveData<LoginFormState> getLoginFormState() {
        return loginFormState;
    }
    LiveData<LicenseResponse> getLoginResult() {
        return licenseResponse;
    }
    public LiveData<Boolean> getAppInstallState() {
        return appInstallState;
    }

    public LiveData<Boolean> getLicenseValidationState() {
        return licenseValidationState;
    }

    public LiveData<Boolean> getFeaturesApiState() {
        return featuresApiState;
    }

    public void login(String subscriptionKey) {
        if (!subscriptionKey.isEmpty()) {
            String licensePostData = scourService.getLoginPostData(subscriptionKey);

            repository.login(licensePostData, new ApiCallback<LicenseResponse>() {
                @Override
                public void onSuccess(LicenseResponse licenseResponse) {
                    // A null response stops here and posts nothing, so observers get no update for
                    // it.
                    if (licenseResponse == null) {
                        return;
                    }
                    String token = licenseResponse.getData().getToken();
                    LicenseResponse.License license = licenseResponse.getData().getLicense();

                    // Preferences are written before the response is posted, so an observer that
                    // reacts by calling loadFeatures already finds the new token stored.
                    PreferenceHelper.setLicenseTokenExp(context, licenseResponse.getData().getExpTime());
                    PreferenceHelper.setLicenseToken(context, token);
                    PreferenceHelper.setLicenseId(context, license.getId());
                    PreferenceHelper.setSubscriptionStatus(context, true);

                    LoginViewModel.this.licenseResponse.postValue(licenseResponse);
                }

                @Override
                public void onError(String error) {
                    loginError(error);
                }
            });
        } else {
            // Report the empty subscription key as a form error
            loginDataChanged(subscriptionKey);
        }
    }

    /**
     * Example: an empty key posts a state carrying the invalid_license_key string with isDataValid
     * false. Any other text, even a single space, posts a valid state.
     */
    public void loginDataChanged(String subscriptionKey) {
        if (subscriptionKey.isEmpty()) {
            loginFormState.postValue(new LoginFormState(context.getString(R.string.invalid_license_key)));
        } else {
            loginFormState.postValue(new LoginFormState(true));
        }
    }

    public void loginError(@NonNull String error) {
        // An empty message posts nothing and leaves the form state as it was.
        if (!error.isEmpty()) {
            // Set the error message inside the LoginFormState
            loginFormState.postValue(new LoginFormState(error));
        }
    }

    public void loadAppInstallData() {
        // Build the POST data
        String appInstallData = scourService.getAppInstallPostData();

        repository.fetchAppInstallId(appInstallData, new ApiCallback<AppInstallResponse>() {
            @Override
            public void onSuccess(AppInstallResponse response) {
                if (response != null) {
                    int appInstallId = response.getData().getAppInstallId();
                    // The numeric install id is stored as a string, and loadFeatures later reads
                    // it back in that form.
                    PreferenceHelper.setAppInstallId(context, String.valueOf(appInstallId));
                    appInstallState.postValue(true);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Any failure wipes every stored preference, not only the install data, before
                // reporting false.
                PreferenceHelper.clearAll(context);
                appInstallState.postValue(false);
            }
        });
    }

    public void checkAppLicenseForInstall(){
        String token = PreferenceHelper.getLicenseToken(context);
        // With no stored token, no request is made, and the outcome is the same as a failed check:
        // a wipe and false.
        if (!token.isEmpty()){
            String postData = scourService.getAppLicenseCheckPostData();

            repository.checkAppLicenseForInstall(postData, token, new ApiCallback<NoDataResponse>() {
                @Override
                public void onSuccess(NoDataResponse response) {
                    // The call itself can succeed while the server reports failure, and that case
                    // is handled like an error.
                    if (response.isSuccess()) {
                        appInstallState.postValue(true);
                    } else {
                        PreferenceHelper.clearAll(context);
                        appInstallState.postValue(false);
                    }

                }

                @Override
                public void onError(String errorMessage) {
                    PreferenceHelper.clearAll(context);
                    appInstallState.postValue(false);
                }
            });
        }else {
            PreferenceHelper.clearAll(context);
            appInstallState.postValue(false);
        }
    }

    public void loadFeatures() {
        String token = PreferenceHelper.getLicenseToken(context);
        String appInstallId = PreferenceHelper.getAppInstallId(context);
        repository.validateFeatures(token, appInstallId,new ApiCallback<FeatureResponse>() {
            @Override
            public void onSuccess(FeatureResponse response) {
                // Each flag is stored under a fixed key, and "safeclick" is the same key
                // SafeClickActivity passes to FeaturesViewModel.
                PreferenceHelper.setFeatureStatus(context, "adblock", response.getData().isAdblock());
                PreferenceHelper.setFeatureStatus(context, "dataprotect", response.getData().isDataProtect());
                PreferenceHelper.setFeatureStatus(context, "safeclick", response.getData().isSafeClick());
                PreferenceHelper.setFeatureStatus(context, "vpn", response.getData().isVpn());

                featuresApiState.postValue(true);
            }

            @Override
            public void onError(String errorMessage) {
                // Errors post false rather than nothing, so an observer waiting on this call still
                // gets a value, and LoginActivity moves on either way.
                featuresApiState.postValue(false);
            }
        });
    }
}
