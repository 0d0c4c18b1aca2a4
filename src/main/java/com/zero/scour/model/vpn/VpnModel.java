package com.zero.scour.model.vpn;

import android.content.Context;

import com.zero.scour.R;
import com.zero.scour.model.adb.AdBlockMethod;
import com.zero.scour.model.adb.AdBlockModel;
import com.zero.scour.vpn.VpnServiceControls;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocks ads with the VPN service, which answers DNS queries for the hosts of the block list. The
 * logs are the host names it blocked while recording was on.
 */
public class VpnModel extends AdBlockModel {

    /**
     * Guarded by its own monitor, since the VPN service thread and the UI both touch it.
     */
    private final List<String> logs = new ArrayList<>();
    /**
     * Volatile, because logBlocked reads it on the thread that calls it while another thread sets
     * it.
     */
    private volatile boolean recordingLogs;

    public VpnModel(Context context) {
        super(context);
    }

    @Override
    public AdBlockMethod getMethod() {
        return AdBlockMethod.VPN;
    }

    /**
     * Starting a running VPN makes it reload the block list. A VPN that is not running is left
     * stopped: only the user starts it.
     */
    @Override
    public void apply() {
        if (VpnServiceControls.isRunning(context)) {
            VpnServiceControls.start(context);
        }
        // applied becomes true whether or not the VPN is running.
        setState(R.string.status_vpn_configuration_updated);
        applied.postValue(true);
    }

    @Override
    public void revert() {
        // Stopping happens always, unlike apply, which only restarts a VPN that is running.
        VpnServiceControls.stop(context);
        applied.postValue(false);
    }

    /**
     * Called by the VPN service for each query it blocked.
     */
    public void logBlocked(String host) {
        // While recording is on, the list grows with every blocked query; only clearLogs empties
        // it.
        if (recordingLogs) {
            synchronized (logs) {
                logs.add(host);
            }
        }
    }

    @Override
    public boolean isRecordingLogs() {
        return recordingLogs;
    }

    @Override
    public void setRecordingLogs(boolean recordingLogs) {
        this.recordingLogs = recordingLogs;
    }

    @Override
    public void clearLogs() {
        synchronized (logs) {
            logs.clear();
        }
    }

    @Override
    public List<String> getLogs() {
        synchronized (logs) {
            // A copy, so callers can iterate it while the service keeps adding.
            return new ArrayList<>(logs);
        }
    }
}
