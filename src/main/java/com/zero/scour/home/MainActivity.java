/*
 * Main screen that links install registration, license login and the VPN-based ad-blocking switch
 * to two ViewModels. onCreate binds the observers, then processInstall either registers the
 * install or refreshes the stored license token. Each network reply comes back through
 * MainViewModel's ApiResult LiveData into notifyApiResult, which dispatches on an integer api type
 * to a handler. The handler parses the JSON and writes the license id, token and subscription flag
 * through PreferenceHelper, and whichPageToShow reads that flag to choose between the login and
 * logout layouts. The ad switch starts or stops the VPN through VpnServiceControls, asking for
 * consent first when needed, and isRunning tracks the on/off icon, which a local broadcast can
 * also reset.
 */
package com.zero.scour.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zero.scour.R;
import com.zero.scour.data.api.ApiResult;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.model.activity.HomeViewModel;
import com.zero.scour.model.activity.MainViewModel;
import com.zero.scour.model.adb.AdBlockMethod;
import com.zero.scour.model.error.HostError;
import com.zero.scour.services.ScourAccessibilityService;
import com.zero.scour.vpn.VpnServiceControls;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "00000000";
    private MainViewModel mainViewModel;
    private HomeViewModel homeViewModel;
    private EditText licenseKey;
    private FrameLayout progressBar;
    private TextView errorMessage;
    /**
     * The install id is cached here from preferences in processInstall, or from the install reply.
     * Login and validation requests send it, so it must be set before they run.
     */
    private String appInstallId;
    private ImageView adBlockingStatusSwitch;
    private TextView blockingAdText;
    private TextView blockingAdTextDesc;

    /**
     * Set to true once the user has granted VPN consent. The switch checks it to decide whether
     * the consent dialog is needed before starting the VPN.
     */
    private Boolean vpnPrepared = false;
    /**
     * This screen's own record of whether blocking is on. It is seeded from VpnServiceControls in
     * onCreate and changed by the switch, the consent callback and the broadcast receiver, and the
     * switch branches on it.
     */
    private Boolean isRunning = false;
    /**
     * It must be registered in onCreate, because registerForActivityResult has to be called before
     * the activity is started.
     */
    private ActivityResultLauncher<Intent> prepareVpnLauncher;

    /**
     * A local broadcast with action toggle_switch_action resets the icon and isRunning, so code
     * outside this screen can mark blocking as stopped.
     */
    private final BroadcastReceiver toggleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_red);
            isRunning = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);

        // Pads the root view by the system bar insets, so content drawn edge to edge is not hidden
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Initialize UI Elements
        licenseKey = findViewById(R.id.license_key);
        progressBar = findViewById(R.id.progress_bar_layout);
        errorMessage = findViewById(R.id.error_message);
        blockingAdText = findViewById(R.id.blocking_ad_text);
        blockingAdTextDesc = findViewById(R.id.blocking_ad_text_desc);

        // Initialize ViewModels
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // These observers are tied to this activity's lifecycle, so a reply is delivered only
        // while the activity is at least started.
        mainViewModel.getApiResponse().observe(this, this::notifyApiResult);
        mainViewModel.isLicenseValidationResponseReceived().observe(this, this::notifyLicenseValidResponse);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        homeViewModel.isAdBlocked().observe(this, this::notifyAdBlocked);
        homeViewModel.getError().observe(this, this::notifyError);
        checkUpdateAtStartup();
        // isRunning has to be read before bindClickEvents, which sets the icon, switch and texts
        // from it.
        isRunning = VpnServiceControls.isRunning(getApplicationContext());
        Toast.makeText(getApplicationContext(), "Ad Blocking Running : " + isRunning, Toast.LENGTH_LONG).show();

        // This may start network calls, and their replies arrive through the observers registered
        // above.
        processInstall();
        // bindClickEvents assigns adBlockingStatusSwitch, which the receiver, the consent callback
        // and the logout menu item all use.
        bindClickEvents();
        bindPending();
        bindState();

        // register for VPN
        prepareVpnLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // RESULT_OK means the user accepted the system VPN dialog, and only then can
                    // the service be started.
                    if (result.getResultCode() == RESULT_OK) {
                        vpnPrepared = true;
                        VpnServiceControls.start(getApplicationContext());
                    } else {
                        // Consent was refused, so the VPN never started: show blocking as off again.
                        adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_red);
                        isRunning = false;
                        blockingAdText.setText(R.string.not_blocking_ads);
                        blockingAdTextDesc.setText(R.string.turn_on_to_block_ads_in_browsers);
                    }
                }
        );
        // VpnService.prepare returns null when consent is already held, so the first toggle can
        // skip the dialog.
        vpnPrepared = VpnService.prepare(this) == null;

        // Only broadcasts sent within this app through LocalBroadcastManager reach this receiver.
        // onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(toggleReceiver, new IntentFilter("toggle_switch_action"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the foreground, not only when it is first
        // created.
        homeViewModel.sync();
    }

    /**
     * Asks HomeViewModel for an update only when the stored update-check preference is on.
     */
    private void checkUpdateAtStartup() {
        if (PreferenceHelper.getUpdateCheck(this)) {
            homeViewModel.update();
        }
    }

    /**
     * On first launch no install id is stored, so the install API is called and the page is chosen
     * at once from the stored subscription flag. Later launches go on to refresh the license
     * token.
     */
    private void processInstall() {
        appInstallId =  PreferenceHelper.getAppInstallId(this);

        // If the appInstallId is empty, call the appInstallApi to generate it
        if (appInstallId.isEmpty()) {
            appInstallApi();
            hideProgress();
            whichPageToShow();
            return;
        }

        refreshApiToken();
    }

    private void updatePermissionStatus() {
        if(isAccessibilityServiceEnabled(this, ScourAccessibilityService.class)) {
            Toast.makeText(getApplicationContext(), "Accessibility Service is ENABLED", Toast.LENGTH_LONG).show();
            return;
        }

        // Intent to open accessibility settings
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivity(intent);
    }

    /**
     * The enabled-services setting is a colon-separated list of package/class names. A substring
     * match on this component counts only if the global accessibility flag is also 1. For example,
     * when the setting is unset, enabledServices is null and the result is false.
     */
    private boolean isAccessibilityServiceEnabled(Context context, Class<?> accessibilityService) {
        String expectedComponentName = context.getPackageName() + "/" + accessibilityService.getName();
        String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

        if (enabledServices != null && enabledServices.contains(expectedComponentName)) {
            int accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED, 0);
            return (accessibilityEnabled == 1);
        }
        return false;
    }

    /**
     * Syncs the icon, switch and texts with isRunning, then attaches the listeners. Only the
     * running case is set here, so the off state comes from the layout.
     */
    private void bindClickEvents(){
        final SwitchMaterial blockAdsBtn = findViewById(R.id.block_ads_switch);
        final SwitchMaterial youtubeAdsSwitch = findViewById(R.id.block_youtube_ads_switch);
        adBlockingStatusSwitch = findViewById(R.id.toggle_ad_block);

        if(isRunning) {
            adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_green);
            blockAdsBtn.setChecked(true);
            blockingAdText.setText(R.string.blocking_ads);
            blockingAdTextDesc.setText(R.string.turn_off_to_block_ads_in_browsers);
        }

        final Boolean youtubeAdBlocksStatus = PreferenceHelper.getYoutubeAdBlocksStatus(getApplicationContext());
        final Button loginButton = findViewById(R.id.login_button);
        final CardView youtubeButton = findViewById(R.id.youtube_btn);
        youtubeAdsSwitch.setChecked(youtubeAdBlocksStatus);

        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read again on each tap, so a change made after binding is
                // picked up.
                final Boolean youtubeAdBlocksStatus = PreferenceHelper.getYoutubeAdBlocksStatus(getApplicationContext());
                if(youtubeAdBlocksStatus) {
                    Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(getApplicationContext(), "Enable to block Ads on Youtube", Toast.LENGTH_LONG).show();
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String license =  licenseKey.getText().toString();
                // A blank key is ignored here without a message.
                if(! license.isEmpty()) {
                    loginWithLicenseKey(license);
                }
            }
        });

        blockAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Ad Blocking Status : " + blockAdsBtn.isChecked(), Toast.LENGTH_LONG).show();
                // Start Ad Blocking feature
                if(blockAdsBtn.isChecked()) {
                    // Check if ad block is subscribed
                    final Boolean isAdBlockFeatureSubscribed =  PreferenceHelper.isAdBlockFeatureSubscribed(getApplicationContext());
                    if(!isAdBlockFeatureSubscribed) {
                        // Reset block ad button if unsubscribed
                        blockAdsBtn.setChecked(false);
                        adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_red);
                        isRunning = false;
                        VpnServiceControls.stop(getApplicationContext());
                        blockingAdText.setText(R.string.not_blocking_ads);
                        blockingAdTextDesc.setText(R.string.turn_on_to_block_ads_in_browsers);
                        return;
                    }

                    // Check for license token
                    final String licenseToken = PreferenceHelper.getLicenseToken(getApplicationContext());

                    // When no license token is stored, the tap changes nothing beyond the switch's
                    // own checked state.
                    if(!licenseToken.isEmpty()) {
                        // If blocking is already running, a checked tap turns it off, so isRunning
                        // and the VPN stay in step.
                        if(isRunning) {
                            // Turn off Ad Block Start Here
                            adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_red);
                            isRunning = false;
                            VpnServiceControls.stop(getApplicationContext());
                            blockingAdText.setText(R.string.not_blocking_ads);
                            blockingAdTextDesc.setText(R.string.turn_on_to_block_ads_in_browsers);
                        }else {

                            adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_green);
                            PreferenceHelper.setAdBlockMethod(getApplicationContext(), AdBlockMethod.VPN);

                            // Start VPN Here
                            if (!vpnPrepared) {
                                prepareVPN();
                            } else {
                                VpnServiceControls.start(getApplicationContext());
                            }
                            isRunning = true;
                            blockingAdText.setText(R.string.blocking_ads);
                            blockingAdTextDesc.setText(R.string.turn_off_to_block_ads_in_browsers);
                        }
                    }
                }else {
                    // Unchecking always stops the VPN and shows the off state, whatever isRunning
                    // was.
                    blockAdsBtn.setChecked(false);
                    adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_red);
                    isRunning = false;
                    VpnServiceControls.stop(getApplicationContext());
                    blockingAdText.setText(R.string.not_blocking_ads);
                    blockingAdTextDesc.setText(R.string.turn_on_to_block_ads_in_browsers);
                }
            }
        });

        youtubeAdsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void bindPending() {
        homeViewModel
            .getPending()
            .observe(this, pending -> {
            });
    }

    private void bindState() {
        homeViewModel
            .getState()
            .observe(this, state -> {
            });
    }

    /**
     * Only a true value acts, and false is ignored.
     */
    private void notifyAdBlocked(final boolean adBlocked) {
        if (adBlocked) {
            notifySynced();
        }
    }

    private void notifySynced() {
        homeViewModel.enableAllSources();
    }

    /**
     * The Boolean is never read: any validation reply hides the progress and picks the page again
     * from the stored subscription flag.
     */
    private void notifyLicenseValidResponse(Boolean success) {
        hideProgress();
        whichPageToShow();
    }

    /**
     * Dispatches on api type: 1 install, 2 login, 3 license release, 5 token refresh, 7 license
     * check, 8 subscription check. Type 5 goes on to licenseValidations, so a refreshed token is
     * validated next. Whatever the type, the license key field is cleared afterwards.
     */
    private void notifyApiResult(final ApiResult apiResult) {
        final String apiResponse = apiResult.getResponse();
        final int apiType = apiResult.getApiType();

        switch (apiType) {
            case 1:
                handleAppInstallResponse(apiResponse);
                break;
            case 2:
                handleLicenseLoginResponse(apiResponse);
                hideProgress();
                whichPageToShow();
                break;
            case 3:
                handleLicenseReleaseResponse(apiResponse);
                hideProgress();
                whichPageToShow();
                errorMessage.setText("");
                break;
            case 5:
                handleRefreshApiResponse(apiResponse);
                licenseValidations();
                break;
            case 7:
                handleLicenseCheckApiResponse(apiResponse);
                break;
            case 8:
                handleIsLicenseSubscribedResponse(apiResponse);
                break;
        }

        licenseKey.setText("");
    }

    /**
     * If the success key is missing or is not a boolean, the JSONException handler only shows the
     * raw response in a toast and leaves the stored license as it is.
     */
    private void handleLicenseCheckApiResponse(final String response) {
        try {
            final JSONObject apiResponse = new JSONObject(response);
            final Boolean success = apiResponse.getBoolean("success");
            if(!success){
                // Reset license id, token and subscription status in case of a wrong license
                PreferenceHelper.setLicenseId(MainActivity.this, "");
                PreferenceHelper.setLicenseToken(MainActivity.this, "");
                PreferenceHelper.setSubscriptionStatus(MainActivity.this, false);
            }
        }catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Install API : " + response, Toast.LENGTH_LONG).show();
        }
    }

    private void handleIsLicenseSubscribedResponse(final String response) {
        try {
            final JSONObject apiResponse = new JSONObject(response);
            final Boolean success = apiResponse.getBoolean("success");
            // A false success clears the stored license the same way as the license check, so the
            // next whichPageToShow shows the login layout.
            if(!success){
                // Reset license id, token and subscription status in case of a wrong license
                PreferenceHelper.setLicenseId(MainActivity.this, "");
                PreferenceHelper.setLicenseToken(MainActivity.this, "");
                PreferenceHelper.setSubscriptionStatus(MainActivity.this, false);
            }
        }catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Install API : " + response, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the install id and stored token as api type 6. Without a token, it only chooses the
     * page and hides the progress.
     */
    private void licenseValidations() {
        final String licenseToken = PreferenceHelper.getLicenseToken(this);
        if(!licenseToken.isEmpty()) {
            showProgress();

            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("appInstallId", appInstallId);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            String requestBody = jsonBody.toString();
            mainViewModel.licenseValidation(requestBody, licenseToken, 6);
        }else {
            whichPageToShow();
            hideProgress();
        }
    }

    /**
     * A null error is skipped. Otherwise the error's detail string resource is shown with a help
     * line added.
     */
    private void notifyError(HostError error) {
        if (null == error) {
            return;
        }

        String message = getString(error.getDetailsKey()) + "\n\n" + getString(R.string.error_dialog_help);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the system consent dialog through the launcher registered in onCreate, and the user's
     * answer arrives in that launcher's callback.
     */
    protected void prepareVPN() {
        final Intent prepVPN = VpnService.prepare(this);
        if (prepVPN != null) {
            prepareVpnLauncher.launch(prepVPN);
        }
    }

    /**
     * Depends only on the stored subscription flag: subscribed shows the logout layout, and
     * otherwise the login layout. The two layouts are always set opposite to each other.
     */
    private void whichPageToShow() {
        final LinearLayout loginLayout = findViewById(R.id.login_layout);
        final LinearLayout logoutLayout = findViewById(R.id.logout_layout);
        final boolean isSubscribed = PreferenceHelper.getSubscriptionStatus(this);

        if(isSubscribed) {
            loginLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
        }else {
            loginLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this install with device details, and the reply comes back as api type 1. If a put
     * fails, the toast is shown and the partial body is still sent.
     */
    private void appInstallApi() {
        final int apiType = 1;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("app_type", "android");
            // getUniqueId can return null, and JSONObject.put with a null value removes the key,
            // so the body would then have no app_unique_id.
            jsonBody.put("app_unique_id", getUniqueId());
            jsonBody.put("name", Build.MANUFACTURER);
            jsonBody.put("model", Build.MODEL);
            jsonBody.put("system_name", "Android");
            jsonBody.put("system_version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "appInstallApi : Failed to handle json",  Toast.LENGTH_LONG).show();
        }
        String requestBody = jsonBody.toString();
        showProgress();
        mainViewModel.appInstall(requestBody, apiType);
    }

    /**
     * On success, the new install id is cached both in the field and in preferences, so later
     * login and validation requests send it. A false success changes nothing.
     */
    private void handleAppInstallResponse(final String response) {
        try {
            final JSONObject apiResponse = new JSONObject(response);
            final Boolean success = apiResponse.getBoolean("success");
            if(success){
                final JSONObject dataObj = apiResponse.getJSONObject("data");
                appInstallId = dataObj.getString("app_install_id");
                PreferenceHelper.setAppInstallId(this, appInstallId);
                hideProgress();
                whichPageToShow();
            }
        }catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Install API : " + response, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the key and install id as api type 2, and handleLicenseLoginResponse stores the
     * result.
     */
    private void loginWithLicenseKey(final String licenseKeyVal) {
        if(licenseKeyVal.isEmpty()) {
            Toast.makeText(getApplicationContext(), "License Key should not be empty : ",  Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("licenseKey", licenseKeyVal);
            jsonBody.put("appInstallId", appInstallId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        String requestBody = jsonBody.toString();
        showProgress();
        int apiType = 2;
        mainViewModel.loginWithLicense(requestBody, apiType);
    }

    /**
     * Uses api type 5, and notifyApiResult stores any new token and then validates it. Without a
     * token, the page is chosen right away.
     */
    private void refreshApiToken() {
        final String licenseToken = PreferenceHelper.getLicenseToken(this);
        if(!licenseToken.isEmpty()) {
            showProgress();
            int apiType = 5;
            mainViewModel.refreshApiToken(licenseToken, apiType);
        }else {
            whichPageToShow();
            hideProgress();
        }
    }

    /**
     * On success, stores the token, license id and subscribed flag, which whichPageToShow then
     * reads; the features map is only printed to standard output. On failure, the first entry of
     * messages.license is shown. If any key on either path is missing, the catch shows the raw
     * response text instead.
     */
    private void handleLicenseLoginResponse(final String response) {
        try {
            final JSONObject apiResponse = new JSONObject(response);
            final Boolean success = apiResponse.getBoolean("success");
            if(success){
                final JSONObject dataObj = apiResponse.getJSONObject("data");
                final String licenseToken = dataObj.getString("token");
                final JSONObject licenseObj = dataObj.getJSONObject("license");
                final String licenseId = licenseObj.getString("id");

                JSONObject featuresObj = licenseObj.getJSONObject("features");

                Iterator<String> featuresKeys = featuresObj.keys();
                while (featuresKeys.hasNext()) {
                    String key = featuresKeys.next();  // Get the key
                    // getBoolean accepts true, false or their string forms. Any other value throws
                    // before the set calls below, so nothing is stored.
                    Boolean value = featuresObj.getBoolean(key);  // Get the value
                    System.out.println("Key: " + key + ", Value: " + value);
                }

                PreferenceHelper.setLicenseId(MainActivity.this, licenseId);
                PreferenceHelper.setLicenseToken(MainActivity.this, licenseToken);
                PreferenceHelper.setSubscriptionStatus(MainActivity.this, true);
            }else {
                final JSONObject messages = apiResponse.getJSONObject("messages");
                final JSONArray errorArr = messages.getJSONArray("license");
                errorMessage.setText(errorArr.get(0).toString());
            }
        }catch (JSONException e) {
            errorMessage.setText(response);
        }
    }

    /**
     * Sends the stored license id with the token as api type 3, and only when an id exists. With
     * no id, nothing is sent.
     */
    private void releaseLicense() {

        final String licenseID = PreferenceHelper.getLicenseId(this);
        if(!licenseID.isEmpty()) {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("licenseId", licenseID);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            String requestBody = jsonBody.toString();
            int apiType = 3;
            final String licenseToken = PreferenceHelper.getLicenseToken(this);
            mainViewModel.releaseLicense(requestBody, licenseToken, apiType);
        }
    }

    private void handleLicenseReleaseResponse(final String response) {
        try {
            final JSONObject apiResponse = new JSONObject(response);
            final Boolean success = apiResponse.getBoolean("success");
            if(success){
                // logout reads the id and token from preferences, so it must run before the lines
                // below clear them. In the other order, its empty-id check would send no logout
                // request.
                logout();
                PreferenceHelper.setLicenseId(MainActivity.this, "");
                PreferenceHelper.setLicenseToken(MainActivity.this, "");
                PreferenceHelper.setSubscriptionStatus(MainActivity.this, false);
            }
        }catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "License Release API : " + response, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses api type 4, a type notifyApiResult has no case for, so its reply only clears the
     * license key field.
     */
    private void logout() {
        final String licenseID = PreferenceHelper.getLicenseId(this);
        final String licenseToken = PreferenceHelper.getLicenseToken(this);
        if(!licenseID.isEmpty()) {
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("licenseId", licenseID);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            String requestBody = jsonBody.toString();
            int apiType = 4;
            mainViewModel.logout(requestBody, licenseToken, apiType);
        }
    }

    /**
     * A failed or unparsable reply keeps the old token, and licenseValidations then runs with it.
     */
    private void handleRefreshApiResponse(final String response) {
        try {
            final JSONObject apiResponse = new JSONObject(response);
            final Boolean success = apiResponse.getBoolean("success");
            if(success){
                final JSONObject dataObj = apiResponse.getJSONObject("data");
                final String licenseToken = dataObj.getString("token");
                PreferenceHelper.setLicenseToken(MainActivity.this, licenseToken);
            }
        }catch (JSONException e) {

        }
    }

    /**
     * ANDROID_ID is a device value that Settings.Secure returns as a hex string. From Android 8 it
     * is scoped to the app's signing key.
     */
    private String getUniqueId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // This undoes the registration made in onCreate. Without it, LocalBroadcastManager would
        // keep holding this destroyed activity through the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(toggleReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Stops blocking and shows the off icon at once. The stored license is cleared later, and
        // only if the release reply reports success.
        if (id == R.id.logout_btn) {
            VpnServiceControls.stop(getApplicationContext());
            adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_red);
            releaseLicense();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
