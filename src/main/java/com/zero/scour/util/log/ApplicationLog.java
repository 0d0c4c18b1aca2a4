package com.zero.scour.util.log;

import android.content.Context;

import timber.log.Timber;

/**
 * Sets up the app's logging: Timber logs go to Logcat.
 */
public final class ApplicationLog {

    private ApplicationLog() {
    }

    public static void init(Context context) {
        // Call once: each call plants another tree, and every log line is then written twice.
        Timber.plant(new Timber.DebugTree());
    }
}
