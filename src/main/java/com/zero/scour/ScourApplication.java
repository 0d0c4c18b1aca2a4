/*
 * Sets up process-wide state when the app process starts, in order: logging, notification
 * channels, one SourceModel, one AdBlockModel built for the VPN method, then a lifecycle observer
 * on the whole process. Other components reach both models through the two getters.
 */
package com.zero.scour;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.zero.scour.helper.NotificationHelper;
import com.zero.scour.model.adb.AdBlockMethod;
import com.zero.scour.model.adb.AdBlockModel;
import com.zero.scour.model.source.SourceModel;
import com.zero.scour.util.log.ApplicationLog;

public class ScourApplication extends Application {
    private SourceModel sourceModel;
    private AdBlockModel adBlockModel;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationLog.init(this);

        NotificationHelper.createNotificationChannels(this);

        sourceModel = new SourceModel(this);
        adBlockModel = AdBlockModel.build(this, AdBlockMethod.VPN);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver(this));
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public SourceModel getSourceModel() {
        return sourceModel;
    }

    public AdBlockModel getAdBlockModel() {
        return adBlockModel;
    }
}
