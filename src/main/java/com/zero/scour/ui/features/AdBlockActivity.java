/*
 * Lets a subscribed user turn VPN-based ad blocking on and off, and offers the ad-free video
 * player once blocking is active. On creation it reads the running state and subscription flag
 * once; unsubscribed users see only the subscribe button, and any running VPN is stopped. Enabling
 * first needs notification permission, then VPN consent through the system dialog, and only then
 * starts the service and reports the feature status. isVPNRunning, vpnPrepared and
 * enableBtnClicked carry state between the click handlers, the consent result, onResume and a
 * local broadcast that resets the screen to its enable layout.
 */
package com.zero.scour.ui.features;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zero.scour.NotificationPermissionHelper;
import com.zero.scour.R;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.home.WebviewActivity;
import com.zero.scour.model.adb.AdBlockMethod;
import com.zero.scour.vpn.VpnServiceControls;

public class AdBlockActivity extends AppCompatActivity {
    ImageView backBtn;
    Button blockAdsBtn, youtubeBtn, subscribeBtn, disableBtn;
    TextView point_1, point_2;
    private LinearLayout  youtubeInfo;
    private ActivityResultLauncher<Intent> prepareVpnLauncher;
    /**
     * True once the system VPN consent exists; it is set at creation and again by a successful
     * consent result.
     */
    private Boolean vpnPrepared = false;
    /**
     * This screen's own view of the service state. It is read once at creation, then kept by the
     * start and stop actions here and by the toggle broadcast, and it can be true while consent is
     * still pending.
     */
    Boolean isVPNRunning = false;
    Boolean isSubscribed = false;
    private FeaturesViewModel featuresViewModel;
    /**
     * Remembers an enable tap that had to wait for notification permission, so that onResume can
     * finish it.
     */
    boolean enableBtnClicked = false;
    private NotificationPermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_ad_block_feature);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        blockAdsBtn = findViewById(R.id.enable_btn);
        youtubeBtn = findViewById(R.id.ad_free_youtube);
        youtubeInfo = findViewById(R.id.youtube_info);
        subscribeBtn = findViewById(R.id.subscribe_btn);
        disableBtn = findViewById(R.id.disable_btn);
        point_1 = findViewById(R.id.point_1);
        point_2 = findViewById(R.id.point_2);

        featuresViewModel = new ViewModelProvider(this).get(FeaturesViewModel.class);

        isVPNRunning = VpnServiceControls.isRunning(getApplicationContext());
        isSubscribed = PreferenceHelper.isAdBlockFeatureSubscribed(getApplicationContext());
        permissionHelper =  new NotificationPermissionHelper(this);
        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started.
        prepareVpnLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // On consent, the VPN is started and the status reported here, because
                    // enableAdblockVpn stopped after launching the dialog.
                    if (result.getResultCode() == RESULT_OK) {
                        vpnPrepared = true;
                        VpnServiceControls.start(getApplicationContext());
                        featuresViewModel.updateFeatureStatus("adblock", true);
                        showDisable();
                    } else {
                        // consent was refused, allow the user to try again
                        isVPNRunning = false;
                    }
                });

        // prepare returns null when consent was already given; this is computed once, and later
        // only a successful consent result sets it.
        vpnPrepared = VpnService.prepare(AdBlockActivity.this) == null;

        if (isSubscribed) {
            subscribeBtn.setVisibility(View.GONE);
            if (isVPNRunning) {
                // adblock services is running show disable button
                showDisable();
            } else {
                // adblock service not running
                showEnable();
            }

        } else {
            subscribeBtn.setVisibility(View.VISIBLE);
            blockAdsBtn.setVisibility(View.GONE);
            disableBtn.setVisibility(View.GONE);
            youtubeBtn.setVisibility(View.GONE);
            youtubeInfo.setVisibility(View.GONE);
            // Without a subscription, a running VPN is stopped as soon as this screen opens.
            if (isVPNRunning) {
                isVPNRunning = false;
                VpnServiceControls.stop(getApplicationContext());
            }
        }

        blockAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling is gated on notification permission. Without it, the tap is remembered
                // in enableBtnClicked so onResume can finish it after the user returns from the
                // permission prompt or from settings.
                if (permissionHelper.areNotificationsEnabled()) {
                    enableAdblockVpn();
                } else {
                    enableBtnClicked = true;
                    requestNotificationPermission();

                }
            }
        });

        youtubeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AdBlockActivity.this, WebviewActivity.class);
                startActivity(i);
            }
        });

        disableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling needs no permission check: it clears the flag, stops the service,
                // reports the status, then switches to the enable layout.
                isVPNRunning = false;
                VpnServiceControls.stop(getApplicationContext());
                featuresViewModel.updateFeatureStatus("adblock", false);
                showEnable();
            }
        });

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the subscription page in a browser and closes this screen. Since the subscription
        // flag is read only in onCreate, a new subscription shows when the screen is opened again.
        subscribeBtn.setOnClickListener(v-> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example/sl/scr/1"));

            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(browserIntent);
            finish();
        });

        point_1.setText(Html.fromHtml("<b>1. </b>Click on <b>Ad Free Youtube</b> button below.", Html.FROM_HTML_MODE_LEGACY));
        point_2.setText(Html.fromHtml("<ul><li>&nbsp; Tap the <b>Share</b> button on a video.</li><li>&nbsp; Swipe and select <b>More</b>.</li><li>&nbsp; Tap <b>Scour</b> and the video will play adfree!</li></ul>", Html.FROM_HTML_MODE_LEGACY));

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                toggleReceiver,
                new IntentFilter("toggle_switch_action")
        );
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(toggleReceiver);
        super.onDestroy();
    }

    private void requestNotificationPermission() {
        permissionHelper.requestNotificationPermissionIfNeeded(new NotificationPermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                enableAdblockVpn();
            }

            @Override
            public void onPermissionDenied() {
                // shouldShowRationale separates a denial where asking again can still work from
                // one where only the app settings can grant the permission.
                if (NotificationPermissionHelper.shouldShowRationale(AdBlockActivity.this)) {
                    // Show explanation dialog
                    showNotificationExplanationDialog();
                } else {
                    // Show settings prompt
                    showSettingsPromptDialog();
                }
            }
        });
    }

    private void showNotificationExplanationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Notifications Permission")
                .setMessage("We need notification permission to keep you updated with important information.")
                .setPositiveButton("Try Again", (dialog, which) -> requestNotificationPermission())
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void showSettingsPromptDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Enable Notifications")
                .setMessage("Please enable notifications in app settings to receive important updates.")
                .setPositiveButton("Settings", (dialog, which) -> permissionHelper.openAppSettings())
                .setNegativeButton("Not Now", null)
                .show();
    }

    /**
     * Does nothing unless the user is subscribed and blocking is not already marked running. It
     * saves VPN as the blocking method, then either asks for consent or starts the service at
     * once.
     */
    private void enableAdblockVpn() {
        if (isSubscribed) {
            if (!isVPNRunning) {
                PreferenceHelper.setAdBlockMethod(getApplicationContext(), AdBlockMethod.VPN);
                if (!vpnPrepared) {
                    prepareVPN();
                } else {
                    VpnServiceControls.start(getApplicationContext());
                    featuresViewModel.updateFeatureStatus("adblock", true);
                    showDisable();
                }
                // Set even while the consent dialog is pending, which stops repeat taps from
                // launching it twice; the launcher clears it again if consent is refused.
                isVPNRunning = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a pending enable tap once permission appears; the flag stays set while
        // permission is still missing, so a later resume can retry.
        if (enableBtnClicked) {
            // Check if we now have permission
            if (permissionHelper.areNotificationsEnabled()) {
                enableAdblockVpn();
                enableBtnClicked = false;
            }
        }
    }

    /**
     * Running layout: the disable button and the video-player controls replace the enable button.
     */
    private void showDisable() {
        blockAdsBtn.setVisibility(View.GONE);
        disableBtn.setVisibility(View.VISIBLE);
        youtubeBtn.setVisibility(View.VISIBLE);
        youtubeInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Stopped layout: only the enable button is shown.
     */
    private void showEnable() {
        blockAdsBtn.setVisibility(View.VISIBLE);
        disableBtn.setVisibility(View.GONE);
        youtubeBtn.setVisibility(View.GONE);
        youtubeInfo.setVisibility(View.GONE);
    }

    /**
     * Launches the system consent screen only when prepare returns an intent; a null result means
     * consent already exists and nothing is launched.
     */
    protected void prepareVPN() {
        Intent intent = VpnService.prepare(AdBlockActivity.this);
        if (intent != null) {
            prepareVpnLauncher.launch(intent);
        }
    }

    /**
     * A local toggle_switch_action broadcast, whatever its extras, switches to the enable layout
     * and clears the running flag, so the next enable tap starts the VPN again.
     */
    private final BroadcastReceiver toggleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showEnable();
            isVPNRunning = false;
        }
    };

}
