/*
 * Runs the network calls behind the identity-protection screens and mirrors their results into
 * preferences and LiveData. Each method reads the license token from PreferenceHelper, builds a
 * request body with ScourService where one is needed, and hands an ApiCallback to AppRepository.
 * monitorEmail and getMonitorEmails store emails as a JSON list string in the monitor-emails
 * preference, then post a Boolean that the activity observes. postValue lets those results be set
 * from any thread. getBreaches passes the caller's callback straight through. updateFeatureStatus
 * only writes the IDP-enabled preference and notifies no observer.
 */
package com.zero.scour.ui.features;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.BreachesResponse;
import com.zero.scour.data.model.MonitorEmailResponse;
import com.zero.scour.data.model.MonitoredEmailResponse;
import com.zero.scour.data.model.NoDataResponse;
import com.zero.scour.data.repository.AppRepository;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.services.ScourService;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel for Features API calls
 */
public class FeaturesViewModel extends AndroidViewModel {
    /**
     * The application context is held rather than an activity, so this ViewModel outlives no
     * screen it points to.
     */
    private final Context context;
    private final ScourService scourService;
    private final AppRepository repository;
    /**
     * Posted true once a submitted email has been accepted and stored, and false on a null result
     * or an error.
     */
    private final MutableLiveData<Boolean> apiState = new MutableLiveData<>();
    /**
     * Posted true after a non-null monitored-emails response, and false on an error.
     */
    private final MutableLiveData<Boolean> monitorEmailsApiState = new MutableLiveData<>();

    public FeaturesViewModel(@NonNull Application application) {
        super(application);
        this.context = application.getApplicationContext();
        this.repository = new AppRepository();
        this.scourService = new ScourService(context);
    }

    public LiveData<Boolean> getApiState() {
        return apiState;
    }

    public LiveData<Boolean> getMonitorEmailsApiState() {
        return monitorEmailsApiState;
    }

    /**
     * The stored list is replaced, not appended to. It becomes a one-element list holding the
     * email returned by the server, which may differ from the one submitted.
     */
    public void monitorEmail(String email) {
        String token = PreferenceHelper.getLicenseToken(context);
        String jsonData = scourService.getMonitorEmailPostData(email);
        repository.monitorEmail(jsonData, token, new ApiCallback<MonitorEmailResponse>() {
            @Override
            public void onSuccess(MonitorEmailResponse result) {
                if (result != null) {
                    // Create a Gson instance
                    Gson gson = new Gson();

                    // Store email in preferences
                    String email = result.getEmail();
                    // The single email is wrapped in a list so the preference keeps the JSON list
                    // format that getMonitorEmails writes and both activities parse.
                    List<String> emailStrings = new ArrayList<>();
                    emailStrings.add(email);
                    String jsonList = gson.toJson(emailStrings);
                    PreferenceHelper.setMonitorEmails(context, jsonList);

                    // This is posted after the preference is written, so an observer that reads
                    // preferences in response already sees the new email.
                    apiState.postValue(true);
                } else {
                    apiState.postValue(false);
                }
            }

            @Override
            public void onError(String errorMessage) {
                apiState.postValue(false);
            }
        });
    }

    public void getMonitorEmails() {
        String token = PreferenceHelper.getLicenseToken(context);
        String licenseId = PreferenceHelper.getLicenseId(context);
        repository.getMonitorEmail(token, licenseId, new ApiCallback<MonitoredEmailResponse>() {
            @Override
            public void onSuccess(MonitoredEmailResponse result) {
                if (result != null) {
                    // Create a Gson instance
                    Gson gson = new Gson();

                    // Store emails in preferences
                    List<String> emails = result.getEmails();
                    // An empty server list leaves any previously stored value in place. The state
                    // is still posted true.
                    if (!emails.isEmpty()) {
                        String jsonList = gson.toJson(emails);
                        PreferenceHelper.setMonitorEmails(context, jsonList);
                    }

                    // This is posted whether or not emails were stored; the observer reads the
                    // preference to decide what to show.
                    monitorEmailsApiState.postValue(true);
                }
            }

            @Override
            public void onError(String errorMessage) {
                monitorEmailsApiState.postValue(false);
            }
        });
    }

    /**
     * No LiveData is used here. The caller's callback receives the result directly, so callers
     * wrap their view updates in runOnUiThread.
     */
    public void getBreaches(String token, String licenseId, ApiCallback<BreachesResponse> callback) {
        repository.getDataBreaches(token, licenseId, callback);
    }

    /**
     * On success, the requested status is stored. On an error, the stored flag is forced to false
     * whatever status was requested. Both outcomes write the IDP-enabled preference regardless of
     * featureName.
     */
    public void updateFeatureStatus(String featureName, boolean status) {
        String token = PreferenceHelper.getLicenseToken(context);
        String jsonData = scourService.getUpdateFeatureStatusPostData(featureName, status);
        repository.updateFeatureStatus(token, jsonData, new ApiCallback<NoDataResponse>() {
            @Override
            public void onSuccess(NoDataResponse result) {
                PreferenceHelper.setIDPEnabled(context, status);
            }

            @Override
            public void onError(String errorMessage) {
                PreferenceHelper.setIDPEnabled(context, false);
            }
        });
    }
}
