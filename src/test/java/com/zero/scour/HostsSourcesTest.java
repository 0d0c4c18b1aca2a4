package com.zero.scour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Looper;

import com.zero.scour.model.activity.HomeViewModel;
import com.zero.scour.model.error.HostError;
import com.zero.scour.model.source.SourceModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.VendorServer;

/**
 * Job 7: the hosts sources are checked, synced into the block list and applied.
 */
@RunWith(RobolectricTestRunner.class)
public class HostsSourcesTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VendorServer.start(0);
        System.setProperty("scour.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("scour.server");
        server.stop();
    }

    @Test
    public void updateThenSyncAppliesTheBlockList() throws Exception {
        ScourApplication app = (ScourApplication) RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        HomeViewModel model = new HomeViewModel(app);
        List<Boolean> pending = new ArrayList<>();
        model.getPending().observeForever(pending::add);

        model.update();
        await(() -> pending.equals(Arrays.asList(true)) && shadowOf(notificationManager).size() == 1);

        model.sync();
        await(() -> Boolean.TRUE.equals(model.isAdBlocked().getValue()) && shadowOf(notificationManager).size() == 0);
        assertEquals(Arrays.asList(true, false), pending);
        List<String> blockList = Files.readAllLines(SourceModel.getBlockListFile(app).toPath());
        assertEquals(Arrays.asList("ads.example.com", "adserver.example.biz", "banner.example.org",
                "metrics.example.io", "pixel.example.io", "popup.example.info", "tracker.example.net"), blockList);

        // The unchanged sources answer 304: nothing is pending.
        model.update();
        await(() -> pending.size() == 3);
        assertEquals(false, pending.get(2));
        assertEquals(app.getString(R.string.status_no_update_found), model.getState().getValue());

        System.setProperty("scour.server", "http://127.0.0.1:1");
        model.sync();
        await(() -> model.getError().getValue() == HostError.NO_CONNECTION);
    }

    /**
     * Waits for the view model's background work and its posted values.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
