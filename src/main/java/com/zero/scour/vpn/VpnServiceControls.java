package com.zero.scour.vpn;

import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops ScourVpnService. Starting a running service makes it reload the block list.
 */
public final class VpnServiceControls {

    private VpnServiceControls() {}

    public static boolean isRunning(Context context) {
        return ScourVpnService.isRunning();
    }

    public static void start(Context context) {
        // startForegroundService requires the service to call startForeground soon.
        // ScourVpnService does this first in onStartCommand.
        context.startForegroundService(new Intent(context, ScourVpnService.class));
    }

    /**
     * The service is told to stop rather than stopped from outside, because the system stays
     * bound to a VPN service until its tunnel is closed.
     */
    public static void stop(Context context) {
        // When the service is not running, a stop intent would start it only to stop it.
        if (isRunning(context)) {
            context.startService(new Intent(context, ScourVpnService.class).setAction(ScourVpnService.ACTION_STOP));
        }
    }
}
