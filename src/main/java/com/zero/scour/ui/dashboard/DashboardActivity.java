/*
 * Shows the main dashboard. It builds three view models and links each feature card to its own
 * screen. On every resume it recomputes the status line of the ad-block, safe-click and
 * identity-protect cards from live system checks and stored preferences. Work in onCreate runs
 * once per creation: an optional update check, a profile fetch when no user is cached, and an FCM
 * token upload when none is stored. onResume also syncs the home model and starts a background
 * phishing-list load at most once per calendar day. Logging out asks for confirmation, calls the
 * release endpoint, then clears local state and returns to the login screen.
 */
package com.zero.scour.ui.dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.zero.scour.R;
import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.NoDataResponse;
import com.zero.scour.data.model.ProfileResponse;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.model.activity.HomeViewModel;
import com.zero.scour.model.activity.PhishingViewModel;
import com.zero.scour.services.ScourAccessibilityService;
import com.zero.scour.services.ScourService;
import com.zero.scour.ui.features.AdBlockActivity;
import com.zero.scour.ui.features.IdentityProtectActivity;
import com.zero.scour.ui.features.SafeClickActivity;
import com.zero.scour.ui.features.VpnActivity;
import com.zero.scour.ui.login.LoginActivity;
import com.zero.scour.vpn.VpnServiceControls;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DashboardActivity extends AppCompatActivity {
    /**
     * Owns the profile, FCM token and logout calls; ViewModelProvider scopes it to this activity,
     * so it survives configuration changes.
     */
    private DashboardViewModel dashboardViewModel;
    private HomeViewModel homeViewModel;
    private PhishingViewModel phishingViewModel;
    /**
     * Warning strip that onResume shows whenever VPN consent or the accessibility service is
     * missing.
     */
    LinearLayout notificationLayout;
    TextView adBlockDesc;
    TextView identityProtectDesc;
    TextView safeClickDesc;
    CardView contactSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_dashboard);
        // Pads the root by the system bar insets so content drawn edge to edge is not hidden under
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.dashboard), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        phishingViewModel = new ViewModelProvider(this).get(PhishingViewModel.class);

        // Runs before the views are looked up, and only calls update when the stored preference
        // asks for a check at startup.
        checkUpdateAtStartup();

        notificationLayout = findViewById(R.id.notification_layout);
        adBlockDesc = findViewById(R.id.adblock_desc);
        identityProtectDesc = findViewById(R.id.identity_protect_desc);
        safeClickDesc = findViewById(R.id.safe_click_desc);
        contactSupport = findViewById(R.id.contact_support);


        // Each time the home model reports ad blocking as true, every source is enabled; a false
        // value does nothing.
        homeViewModel.isAdBlocked().observe(this, isAdBlocked -> {
            if(isAdBlocked){
                notifySynced();
            }
        });

        Init();

        getUserProfile();

        // A token is requested only when none is stored. updateFCMToken saves it only after the
        // server accepts it, so after a failed upload the stored value stays empty and the next
        // onCreate tries again.
        if(PreferenceHelper.getFCMToken(this).isEmpty()){
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            dashboardViewModel.updateFCMToken(token);
                        }
                    });
        }


        // Opens the support page in an external browser; NEW_TASK puts the browser in its own
        // task.
        contactSupport.setOnClickListener(v-> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.app-vendor.example/app/contact"));

            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(browserIntent);
        });
    }

    /**
     * Fetches the profile only when no user JSON is cached, then caches the response data as Gson
     * JSON so later creations skip the request. On error nothing is stored, so the fetch repeats
     * on the next creation.
     */
    private void getUserProfile() {
        String token = PreferenceHelper.getLicenseToken(this);
        if (PreferenceHelper.getUser(this).isEmpty()) {
            dashboardViewModel.loadUserProfile(token, new ApiCallback<ProfileResponse>() {
                @Override
                public void onSuccess(ProfileResponse response) {
                    ProfileResponse.Data data = response.getData();
                    String json = new Gson().toJson(data);
                    if (!json.isEmpty()) {
                        PreferenceHelper.setUser(getApplicationContext(), json);
                    }
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    /**
     * Runs on every return to this screen, so the card states reflect changes made in the feature
     * screens or in system settings.
     */
    @Override
    protected void onResume() {
        super.onResume();

        homeViewModel.sync();

        // Fetches only when the stored fetch date is not today (see shouldFetchData).
        loadPhishingUrls();

        // VpnService.prepare returns null once the user has granted VPN consent to this app, so
        // null means prepared.
        boolean  vpnPrepared = VpnService.prepare(this) == null;
        boolean vpnRunning = VpnServiceControls.isRunning(getApplicationContext());
        boolean accessibilityEnabled = ScourService.isAccessibilityServiceEnabled(this, ScourAccessibilityService.class);

        // The warning is hidden only when both VPN consent and the accessibility service are in
        // place; if either is missing, it shows.
        if(vpnPrepared && accessibilityEnabled){
            notificationLayout.setVisibility(View.GONE);
        }else{
            notificationLayout.setVisibility(View.VISIBLE);
        }

        // Three states: without consent the card shows grey set-up-required whatever the running
        // state; with consent and a running service it shows green active; with consent but no
        // service it shows red inactive.
        if(vpnPrepared){
            if(vpnRunning){
                adBlockDesc.setText(R.string.active);
                adBlockDesc.setTextColor(Color.GREEN);
            }else{
                adBlockDesc.setText(R.string.Inactive);
                adBlockDesc.setTextColor(Color.RED);
            }
        }else{
            adBlockDesc.setTextColor(Color.GRAY);
            adBlockDesc.setText(R.string.set_up_required);
        }


        if(accessibilityEnabled){
            safeClickDesc.setText(R.string.active);
            safeClickDesc.setTextColor(Color.GREEN);
        }else{
            safeClickDesc.setTextColor(Color.GRAY);
            safeClickDesc.setText(R.string.set_up_required);
        }


        // Identity protection counts as active as soon as any monitored email string is stored; an
        // empty value means not set up.
        if(!PreferenceHelper.getMonitorEmails(this).isEmpty()){
            identityProtectDesc.setText(R.string.active);
            identityProtectDesc.setTextColor(Color.GREEN);
        }else{
            identityProtectDesc.setTextColor(Color.GRAY);
            identityProtectDesc.setText(R.string.set_up_required);
        }
    }

    /**
     * Each call creates a new single-thread executor, shut down once its one task is queued so
     * that its thread ends when the task does.
     */
    private void loadPhishingUrls() {
        if(shouldFetchData()){
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(()-> {
                phishingViewModel.loadPhishingUrls();
            });
            executor.shutdown();
        }
    }

    /**
     * Compares day strings rather than timestamps, so a fetch stored late yesterday differs from
     * today's string and triggers a new fetch just after midnight. Any stored value other than
     * today's string, including an empty one, returns true.
     */
    private boolean shouldFetchData() {
        // check locally stored data in shared preference lastFetchedPhishing if it is not the current date, return true
        String lastFetchedDate = PreferenceHelper.getLastFetchedPhishing(this);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = sdf.format(new Date());

        return !currentDate.equals(lastFetchedDate);
    }

    private void notifySynced(){

        homeViewModel.enableAllSources();
    }

    private void checkUpdateAtStartup(){
        boolean checkUpdateAtStartup = PreferenceHelper.getUpdateCheck(this);
        if(checkUpdateAtStartup){
            homeViewModel.update();
        }
    }

    /**
     * Sets the time-based greeting and gives each card a click handler that opens its feature
     * screen; the logout icon only opens the confirmation dialog.
     */
    private void Init() {
        TextView greetings = findViewById(R.id.greetings);
        CardView adBlockCard = findViewById(R.id.ad_block_card);
        CardView dataProtectCard = findViewById(R.id.data_protect_card);
        CardView safeClickCard = findViewById(R.id.safe_click_card);
        CardView vpnCard = findViewById(R.id.vpn_card);
        ImageView logoutBtn = findViewById(R.id.logout_btn);


        greetings.setText(getGreeting());

        adBlockCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DashboardActivity.this, AdBlockActivity.class);
                startActivity(i);
            }
        });

        dataProtectCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DashboardActivity.this, IdentityProtectActivity.class);
                startActivity(i);
            }
        });

        safeClickCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DashboardActivity.this, SafeClickActivity.class);
                startActivity(i);
            }
        });

        vpnCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DashboardActivity.this, VpnActivity.class);
                startActivity(i);
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutConfirmation();
            }
        });
    }

    /**
     * Logs out locally whether the release call succeeds or fails, so a network error never keeps
     * the user signed in on this device.
     */
    public void logoutApi(){
        dashboardViewModel.logout(new ApiCallback<NoDataResponse>() {
            @Override
            public void onSuccess(NoDataResponse response) {
                logout();
            }

            @Override
            public void onError(String message) {
                logout();
            }
        });
    }

    /**
     * Only Yes proceeds; No passes a null listener, which just dismisses the dialog.
     */
    private void showLogoutConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle("Logout")
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    logoutApi();
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Clears every stored preference and stops the VPN before opening login. finish removes the
     * dashboard so that Back does not return to it.
     */
    private void logout() {
        PreferenceHelper.clearAll(getApplicationContext());
        VpnServiceControls.stop(getApplicationContext());
        startActivity(new Intent(DashboardActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Uses the device's local hour, from 0 to 23. Hour 9 gives morning and hour 14 gives
     * afternoon; hours 16 through 23, as well as hour 0, fall to the else branch and give evening.
     */
    private static String getGreeting() {
        // Get the current time
        Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Determine the greeting based on the time of day
        if (hour >= 1 && hour < 12) {
            return "Good Morning!";
        } else if (hour >= 12 && hour < 16) {
            return "Good Afternoon!";
        } else {
            return "Good Evening!";
        }
    }
}
