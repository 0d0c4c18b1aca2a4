/*
 * Links the home screen to the SourceModel and AdBlockModel held by ScourApplication. update asks
 * the enabled sources whether they changed and, if so, shows the update notification; sync
 * downloads them, applies the block and clears that notification. Outcomes reach observers through
 * three LiveData fields, with a failure reported as the HostError carried by its exception.
 */
package com.zero.scour.model.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zero.scour.ScourApplication;
import com.zero.scour.helper.NotificationHelper;
import com.zero.scour.model.adb.AdBlockModel;
import com.zero.scour.model.error.HostError;
import com.zero.scour.model.error.HostErrorException;
import com.zero.scour.model.source.SourceModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Checks and syncs the hosts sources of ScourApplication and applies its ad-block model. The work
 * runs on one background thread, in call order; results arrive through LiveData.
 */
public class HomeViewModel extends AndroidViewModel {

    private final SourceModel sourceModel;
    private final AdBlockModel adBlockModel;
    /**
     * One thread, so a sync queued after an update waits for it to finish.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds no value until the first update or sync succeeds.
     */
    private final MutableLiveData<Boolean> pending = new MutableLiveData<>();
    /**
     * Keeps the last error even after a later success, so an observer that subscribes again
     * receives it once more.
     */
    private final MutableLiveData<HostError> error = new MutableLiveData<>();

    public HomeViewModel(@NonNull Application application) {
        super(application);
        // Any Application class other than ScourApplication makes this cast throw
        // ClassCastException.
        ScourApplication scourApplication = (ScourApplication) application;
        sourceModel = scourApplication.getSourceModel();
        adBlockModel = scourApplication.getAdBlockModel();
    }

    /**
     * True while a source has an update that sync has not retrieved yet.
     */
    public LiveData<Boolean> getPending() {
        return pending;
    }

    public LiveData<String> getState() {
        return sourceModel.getState();
    }

    public LiveData<HostError> getError() {
        return error;
    }

    public LiveData<Boolean> isAdBlocked() {
        return adBlockModel.isApplied();
    }

    public void enableAllSources() {
        sourceModel.enableAllSources();
    }

    public void update() {
        executor.execute(() -> {
            try {
                boolean updateAvailable = sourceModel.checkForUpdate();
                // postValue, not setValue, because this runs on the executor thread rather than
                // the main thread.
                pending.postValue(updateAvailable);
                if (updateAvailable) {
                    NotificationHelper.showUpdateHostsNotification(getApplication());
                }
            } catch (HostErrorException e) {
                Timber.w(e, "Failed to check the hosts sources.");
                // On failure pending keeps whatever value it had before.
                error.postValue(e.getError());
            }
        });
    }

    public void sync() {
        executor.execute(() -> {
            try {
                // If retrieval throws, apply and the reset below are skipped, so pending and the
                // notification stay as they were.
                sourceModel.retrieveHostsSources();
                adBlockModel.apply();
                pending.postValue(false);
                NotificationHelper.clearUpdateNotifications(getApplication());
            } catch (HostErrorException e) {
                Timber.w(e, "Failed to sync the hosts sources.");
                error.postValue(e.getError());
            }
        });
    }

    @Override
    protected void onCleared() {
        // Work already queued still finishes.
        executor.shutdown();
    }
}
