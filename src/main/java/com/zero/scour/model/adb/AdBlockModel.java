/*
 * Base for ad-blocking backends, chosen by build from an AdBlockMethod. Subclasses do the apply
 * and revert work and report progress through setState. setState formats a string resource and
 * posts it to the state LiveData. The applied LiveData is set by subclasses and read by observers
 * through isApplied.
 */
package com.zero.scour.model.adb;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zero.scour.model.error.HostErrorException;
import com.zero.scour.model.vpn.VpnModel;

import java.util.List;

import timber.log.Timber;

public abstract class AdBlockModel {

    private final MutableLiveData<String> state;
    /**
     * Protected so subclasses can post whether blocking is currently in effect.
     */
    protected final MutableLiveData<Boolean> applied;
    protected final Context context;

    protected AdBlockModel(Context context) {
        this.context = context;
        state = new MutableLiveData<>();
        applied = new MutableLiveData<>();
    }

    public abstract AdBlockMethod getMethod();

    /**
     * ROOT and VPN both get a VpnModel. UNDEFINED and any other value get the no-op model.
     */
    public static AdBlockModel build(Context context, AdBlockMethod method) {
        switch (method) {
            case VPN:
            case ROOT:
                return new VpnModel(context);
            case UNDEFINED:
            default:
                return new UndefinedBlockModel(context);
        }
    }

    public LiveData<Boolean> isApplied() {
        return applied;
    }

    public abstract void apply() throws HostErrorException;

    public abstract void revert() throws HostErrorException;

    public LiveData<String> getState() {
        return state;
    }

    /**
     * The resource string is filled with details, logged and posted. Because postValue is used, it
     * can be called from background threads. If several values are posted before the main thread
     * runs, observers see only the last one.
     */
    protected void setState(final int resId, Object... details) {
        String state = this.context.getString(resId, details);
        Timber.d(state);
        this.state.postValue(state);
    }

    public abstract boolean isRecordingLogs();

    public abstract void setRecordingLogs(boolean recordingLogs);

    public abstract void clearLogs();

    public abstract List<String> getLogs();

}
