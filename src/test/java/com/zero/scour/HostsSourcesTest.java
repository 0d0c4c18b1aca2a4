/*
 * Drives HomeViewModel through an update and then a sync against the server the StandIn rule
 * starts, watching the pending LiveData, the notification count and the block list file. The first
 * update leaves one pending value of true and posts one notification. Sync clears both, turns ad
 * blocking on and writes the seven hosts in alphabetical order. A second update finds nothing new,
 * and a sync aimed at an address where nothing answers ends in NO_CONNECTION.
 */
package com.zero.scour;

import static com.zero.scour.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;

import com.zero.scour.model.activity.HomeViewModel;
import com.zero.scour.model.error.HostError;
import com.zero.scour.model.source.SourceModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hosts sources are checked, synced into the block list and applied.
 */
@RunWith(RobolectricTestRunner.class)
public class HostsSourcesTest {
    @Rule public final StandIn standIn = new StandIn();

    @Test
    public void updateThenSyncAppliesTheBlockList() throws Exception {
        ScourApplication app = (ScourApplication) RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        HomeViewModel model = new HomeViewModel(app);
        // Every value pending takes is collected in order, so later assertions check the whole
        // sequence rather than only the latest value.
        List<Boolean> pending = new ArrayList<>();
        model.getPending().observeForever(pending::add);

        model.update();
        waitFor(() -> pending.equals(Arrays.asList(true)) && shadowOf(notificationManager).size() == 1);

        model.sync();
        waitFor(() -> Boolean.TRUE.equals(model.isAdBlocked().getValue()) && shadowOf(notificationManager).size() == 0);
        // One update and one sync give exactly two emissions: true after the update, false after
        // the sync.
        assertEquals(Arrays.asList(true, false), pending);
        List<String> blockList = Files.readAllLines(SourceModel.getBlockListFile(app).toPath());
        assertEquals(Arrays.asList("ads.example.com", "adserver.example.biz", "banner.example.org",
                "metrics.example.io", "pixel.example.io", "popup.example.info", "tracker.example.net"), blockList);

        // The unchanged sources answer 304: nothing is pending.
        model.update();
        // The third value can only come from this second update.
        waitFor(() -> pending.size() == 3);
        assertEquals(false, pending.get(2));
        assertEquals(app.getString(R.string.status_no_update_found), model.getState().getValue());

        // Points scour.server at port 1 on the loopback address, where the test expects the
        // connection to fail so that sync reports NO_CONNECTION.
        System.setProperty("scour.server", "http://127.0.0.1:1");
        model.sync();
        waitFor(() -> model.getError().getValue() == HostError.NO_CONNECTION);
    }
}
