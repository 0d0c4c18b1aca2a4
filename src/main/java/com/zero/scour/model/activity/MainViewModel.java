/*
 * Keeps the main screen's API state as LiveData: an ApiResult stream and a flag posted once
 * license validation responses are in. Most calls that take a token (all but appInstall) first
 * store it in the shared ApiService, so the token goes with later requests made through that
 * service.
 */
package com.zero.scour.model.activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zero.scour.data.api.ApiResult;
import com.zero.scour.data.api.ApiService;

import java.util.concurrent.CountDownLatch;

public class MainViewModel extends ViewModel {

    private final ApiService apiService;
    private MutableLiveData<ApiResult> apiResponse = new MutableLiveData<>();
    private MutableLiveData<Boolean> licenseValidationResponsesReceived = new MutableLiveData<>();


    public MainViewModel() {
        apiService = new ApiService();
        apiResponse = new MutableLiveData<>();
        licenseValidationResponsesReceived = new MutableLiveData<>();
    }

    public LiveData<ApiResult> getApiResponse() {
        return apiResponse;
    }

    /**
     * Returns the mutable field typed as LiveData, so observers can read the flag but not post to
     * it.
     */
    public LiveData<Boolean> isLicenseValidationResponseReceived() {
        return licenseValidationResponsesReceived;
    }


    public void loginWithLicense(String url, int requestCode) {
    }

    public void appInstall(String token, int requestCode) {
    }

    public void releaseLicense(String url, String token, int requestCode) {
        apiService.setToken(token);
    }

    public void refreshApiToken(String token, int requestCode) {
        apiService.setToken(token);
    }

    public void logout(String url, String token, int requestCode) {
        apiService.setToken(token);
    }

    public void licenseValidation(String postData, String token, int apiType) {
        apiService.setToken(token);
        // The waiting thread below wakes only after countDown has been called twice on this latch.
        CountDownLatch latch = new CountDownLatch(2);

        // The wait runs on its own thread so the caller is not blocked. postValue is used because
        // setValue must run on the main thread. If the thread is interrupted, the stack trace is
        // printed and no value is posted.
        new Thread(() -> {
            try {
                latch.await();
                licenseValidationResponsesReceived.postValue(true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
