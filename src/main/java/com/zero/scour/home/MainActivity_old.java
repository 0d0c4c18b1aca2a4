/*
 * Runs the home screen: it registers the app install with a backend, logs in with a license key,
 * refreshes and releases the license, and turns VPN-based ad blocking on or off. Each request goes
 * through MainViewModel with a numeric request type. notifyApiResult routes each observed
 * ApiResult by that number to a handler that parses the JSON reply and stores the license id,
 * token and subscription status in PreferenceHelper. whichPageToShow reads the stored status to
 * choose between the login and logout layouts. The isRunning flag and the status image are kept in
 * step by the switch handler, the VPN consent callback and a local broadcast receiver.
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
import android.view.MenuInflater;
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

public class MainActivity_old extends AppCompatActivity {

  private EditText licenseKey;
  private MainViewModel mainViewModel;
  /**
   * Taken from preferences in processInstall or from a successful install reply, then sent in the
   * login and license validation payloads.
   */
  private String appInstallId;
  private FrameLayout progressBar;
  private HomeViewModel homeViewModel;
  private TextView errorMessage;
  private ImageView adBlockingStatusSwitch;
  private TextView blockingAdText;
  private TextView blockingAdTextDesc;
  /**
   * Tracks whether the VPN is believed to be running. onCreate seeds it from
   * VpnServiceControls.isRunning, and after that only this activity's handlers change it.
   */
  private Boolean isRunning = false;
  private static final String TAG = "00000000";
  /**
   * True once VpnService.prepare has returned null, meaning the user has already granted VPN
   * consent, so the service can be started without showing the system dialog.
   */
  private Boolean vpnPrepared = false;
  /**
   * Registered in onCreate because activity result launchers must be registered before the
   * activity starts.
   */
  private ActivityResultLauncher<Intent> prepareVpnLauncher;

  /**
   * On a local "toggle_switch_action" broadcast it shows the red image and clears isRunning. It
   * does not change the switch or the texts.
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
    // EdgeToEdge lets content draw behind the system bars, so the root view is padded by their
    // insets to keep controls visible.
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
      Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
      return insets;
    });

    // find Views
    licenseKey = findViewById(R.id.license_key);
    progressBar = findViewById(R.id.progress_bar_layout);
    errorMessage = findViewById(R.id.error_message);
    blockingAdText = findViewById(R.id.blocking_ad_text);
    blockingAdTextDesc = findViewById(R.id.blocking_ad_text_desc);



    // observables
    mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
    mainViewModel.getApiResponse().observe(this, this::notifyApiResult);
    mainViewModel.isLicenseValidationResponseReceived().observe(this, this::notifyLicenseValidResponse);

    homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    homeViewModel.isAdBlocked().observe(MainActivity_old.this, this::notifyAdBlocked);
    homeViewModel.getError().observe(this, this::notifyError);

    checkUpdateAtStartup();
    // Must be read before bindClickEvents, which uses isRunning to decide whether the screen
    // starts in the green, checked "blocking" state.
    isRunning = VpnServiceControls.isRunning(getApplicationContext());
    Toast.makeText(getApplicationContext(), "Ad Blocking Running : " + isRunning, Toast.LENGTH_LONG).show();
    processInstall();
    bindClickEvents();
    bindPending();
    bindState();

    // The callback handles the system VPN consent dialog. On OK it starts the service. On refusal
    // it undoes the "on" state that the switch handler had already shown.
    prepareVpnLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      result -> {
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
    // Computed after registration so the switch handler knows whether a first start needs the
    // consent dialog.
    vpnPrepared = (VpnService.prepare(this) == null);

    LocalBroadcastManager.getInstance(this).registerReceiver(toggleReceiver, new IntentFilter("toggle_switch_action"));
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the foreground, not just at creation.
    homeViewModel.sync();
  }

  private void checkUpdateAtStartup() {
    Boolean check = PreferenceHelper.getUpdateCheck(this);
    if (check) {
      homeViewModel.update();
    }
  }

  /**
   * Starts the startup chain. Without a stored install id it sends the install request (type 1).
   * Otherwise it refreshes the token (type 5), whose reply then triggers licenseValidations (type
   * 6).
   */
  private void processInstall() {
    String appInstallId = PreferenceHelper.getAppInstallId(this);
    this.appInstallId = appInstallId;
    if (appInstallId.isEmpty()) {
      appInstallApi();
      this.hideProgress();
      this.whichPageToShow();
    } else {
      this.refreshApiToken();
    }
  }

  private void updatePermissionStatus() {
    if (isAccessibilityServiceEnabled(this, ScourAccessibilityService.class)) {
      Toast.makeText(getApplicationContext(), "Accessibility Service is ENABLED", Toast.LENGTH_LONG).show();
    } else {
      Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
      startActivity(intent);
    }
  }

  /**
   * Builds "package/fully.qualified.ClassName", for example
   * "com.zero.scour/com.zero.scour.services.ScourAccessibilityService", and looks for it as a
   * substring of the enabled services setting. It also requires the global ACCESSIBILITY_ENABLED
   * flag to be 1. A null setting gives false.
   */
  private boolean isAccessibilityServiceEnabled(Context context, Class<?> accessibilityService) {
    String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(),
      Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    if (enabledServicesSetting != null) {
      String fullServiceName = context.getPackageName() + "/" + accessibilityService.getName();
      if (enabledServicesSetting.contains(fullServiceName)) {
        int accessibilityEnabled = Settings.Secure.getInt(
            context.getContentResolver(),
          Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        return accessibilityEnabled == 1;
      }
    }
    return false;
  }

  /**
   * Sets the initial look from isRunning and the YouTube preference, and finds
   * adBlockingStatusSwitch, which the receiver and the consent callback use later.
   */
  private void bindClickEvents() {
    SwitchMaterial blockAdsBtn = findViewById(R.id.block_ads_switch);
    SwitchMaterial youtubeAdsSwitch= findViewById(R.id.block_youtube_ads_switch);
    adBlockingStatusSwitch = findViewById(R.id.toggle_ad_block);
    if(isRunning){
      adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_green);
      blockAdsBtn.setChecked(true);
      blockingAdText.setText(R.string.blocking_ads);
      blockingAdTextDesc.setText(R.string.turn_off_to_block_ads_in_browsers);
    }

    Boolean youtubeAdBlocksStatus = PreferenceHelper.getYoutubeAdBlocksStatus(getApplicationContext());
    Button loginButton = findViewById(R.id.login_button);
    CardView youtubeButton = findViewById(R.id.youtube_btn);
    youtubeAdsSwitch.setChecked(youtubeAdBlocksStatus);
    youtubeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Read again on each click, so a change to the preference after binding still takes
        // effect.
        Boolean youtubeAdBlocksStatus = PreferenceHelper.getYoutubeAdBlocksStatus(getApplicationContext());
        if(youtubeAdBlocksStatus){
          Intent intent = new Intent(MainActivity_old.this, WebviewActivity.class);
          startActivity(intent);
        } else {
          Toast.makeText(getApplicationContext(), "Enable to block Ads on Youtube", Toast.LENGTH_LONG).show();
        }
      }
    });
    loginButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String licenseKey = MainActivity_old.this.licenseKey.getText().toString();
        // An empty field sends nothing and shows no message.
        if (!licenseKey.isEmpty()) {
          loginWithLicenseKey(licenseKey);
        }
      }
    });
    blockAdsBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The switch has already toggled by the time onClick runs, so isChecked() gives the state
        // the user just chose.
        Toast.makeText(getApplicationContext(), "Ad Blocking Status : " + blockAdsBtn.isChecked(),
          Toast.LENGTH_LONG).show();
        // All three must hold to change the VPN state: checked, feature subscribed, and a stored
        // token. Any unchecked or unsubscribed click falls to the else branch, which forces
        // everything off.
        if (blockAdsBtn.isChecked() && PreferenceHelper.isAdBlockFeatureSubscribed(getApplicationContext())) {
          String token = PreferenceHelper.getLicenseToken(getApplicationContext());
          if (!token.isEmpty()) {
            // Example: off to on with subscription and token, isRunning false and vpnPrepared
            // false. prepareVPN opens the consent dialog, and isRunning becomes true at once. If
            // consent is refused, the launcher callback sets it back to false.
            if(!isRunning){
              adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_green);
              PreferenceHelper.setAdBlockMethod(getApplicationContext(), AdBlockMethod.VPN);
              if (!vpnPrepared) {
                prepareVPN();
              } else {
                VpnServiceControls.start(getApplicationContext());
              }
              isRunning = true;
              blockingAdText.setText(R.string.blocking_ads);
              blockingAdTextDesc.setText(R.string.turn_off_to_block_ads_in_browsers);
            } else {
              adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_red);
              isRunning = false;
              VpnServiceControls.stop(getApplicationContext());
              blockingAdText.setText(R.string.not_blocking_ads);
              blockingAdTextDesc.setText(R.string.turn_on_to_block_ads_in_browsers);
            }
          }
        } else {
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
      public void onClick(View view) {
      }
    });
  }

  private void bindPending() {
    homeViewModel.getPending().observe(this, hasPending -> {
    });
  }

  private void bindState() {
    homeViewModel.getState().observe(this, state -> {
    });
  }

  private void notifyAdBlocked(boolean it) {
    if (it) {
      notifySynced();
    }
  }

  private void notifySynced() {
    homeViewModel.enableAllSources();
  }


  /**
   * The Boolean value is ignored. Any emission hides progress and re-chooses the page.
   */
  private void notifyLicenseValidResponse(Boolean isTrue) {
    this.hideProgress();
    this.whichPageToShow();
  }

  /**
   * Request types sent from this class: 1 install, 2 login, 3 release, 4 logout, 5 token refresh,
   * 6 validation. Types 4 and 6 have no case here and fall to default.
   */
  private void notifyApiResult(ApiResult apiResult) {
    String response = apiResult.getResponse();
    switch (apiResult.getApiType()) {
      case 2:
        this.handleLicenseLoginResponse(response);
        this.hideProgress();
        this.whichPageToShow();
        break;
      case 1:
        this.handleAppInstallResponse(response);
        break;
      case 3:
        this.handleLicenseReleaseResponse(response);
        this.hideProgress();
        this.whichPageToShow();
        errorMessage.setText("");
        break;
      case 5:
        this.handleRefreshApiResponse(response);
        // Runs after the refresh handler, so validation uses the token just stored, or the old one
        // if the refresh failed.
        this.licenseValidations();
        break;
      case 7:
        handleLicenseCheckApiResponse(response);
        break;
      case 8:
        handleIsLicenseSubscribedResponse(response);
        break;
      default:
        break;
    }
    // The license field is cleared after every result, whatever its type.
    licenseKey.setText("");
  }

  /**
   * A reply with "success" false wipes the stored license id, token and subscription status. A
   * reply that is not JSON, or has no boolean "success", shows a toast with the raw text.
   */
  private void handleLicenseCheckApiResponse(String licenseCheckApiResponse) {
    try {
      JSONObject responseJson = new JSONObject(licenseCheckApiResponse);
      Boolean isSuccess = responseJson.getBoolean("success");

      if (!isSuccess) {
        PreferenceHelper.setLicenseId(this, "");
        PreferenceHelper.setLicenseToken(this, "");
        PreferenceHelper.setSubscriptionStatus(this, false);
      }
    } catch (JSONException e) {
      Toast.makeText(getApplicationContext(), "Install API : " + licenseCheckApiResponse, Toast.LENGTH_LONG).show();
    }
  }

  private void handleIsLicenseSubscribedResponse(String isLicenseSubscribedResponse) {
    try {
      JSONObject responseJson = new JSONObject(isLicenseSubscribedResponse);
      Boolean isSuccess = responseJson.getBoolean("success");

      if (!isSuccess) {
        PreferenceHelper.setLicenseId(this, "");
        PreferenceHelper.setLicenseToken(this, "");
        PreferenceHelper.setSubscriptionStatus(this, false);
      }
    } catch (JSONException e) {
      Toast.makeText(getApplicationContext(), "Install API : " + isLicenseSubscribedResponse, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * With a stored token it sends {"appInstallId": ...} as type 6 and shows progress. Without one
   * it only re-chooses the page and hides progress.
   */
  private void licenseValidations() {
    String licenseToken = PreferenceHelper.getLicenseToken(this);
    if (!licenseToken.isEmpty()) {
      this.showProgress();
      JSONObject licenseValidationPayload = new JSONObject();
      try {
        licenseValidationPayload.put("appInstallId", this.appInstallId);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      String payload = licenseValidationPayload.toString();
      mainViewModel.licenseValidation(payload, licenseToken, 6);
    } else {
      this.whichPageToShow();
      this.hideProgress();
    }
  }

  /**
   * A null error is ignored. Otherwise the message is the error's detail string, followed by the
   * shared help text.
   */
  private void notifyError(HostError error) {
    if (error == null) {
      return;
    }
    String errorMessage = getString(error.getDetailsKey()) + "\n\n" + getString(R.string.error_dialog_help);
    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
  }

  /**
   * VpnService.prepare returns an intent only when consent is still needed. The outcome arrives in
   * prepareVpnLauncher's callback.
   */
  protected void prepareVPN() {
    Intent intent = VpnService.prepare(this);

    if (intent != null) {
      // Need to ask for VPN permission
      prepareVpnLauncher.launch(intent);
    }
  }

  /**
   * A stored subscription status of true shows the logout layout and hides login. Otherwise it
   * does the reverse.
   */
  private void whichPageToShow() {
    LinearLayout loginLayout = findViewById(R.id.login_layout);
    LinearLayout logoutLayout = findViewById(R.id.logout_layout);
    Boolean isLicenseActive = PreferenceHelper.getSubscriptionStatus(this);
    if(isLicenseActive) {
      loginLayout.setVisibility(View.GONE);
      logoutLayout.setVisibility(View.VISIBLE);
    } else {
      loginLayout.setVisibility(View.VISIBLE);
      logoutLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Describes the device with ANDROID_ID, manufacturer, model and OS release, and sends it as
   * request type 1. If building the JSON fails, a toast is shown and whatever was built so far is
   * still sent.
   */
  private void appInstallApi() {
    JSONObject appInstallPayload = new JSONObject();
    try {
      appInstallPayload.put("app_type", "android");
      appInstallPayload.put("app_unique_id", this.getUniqueId());
      appInstallPayload.put("name", Build.MANUFACTURER);
      appInstallPayload.put("model", Build.MODEL);
      appInstallPayload.put("system_name", "Android");
      appInstallPayload.put("system_version", Build.VERSION.RELEASE);
    } catch (JSONException e) {
      Toast.makeText(this.getApplicationContext(), "appInstallApi : Failed to handle json", Toast.LENGTH_LONG).show();
    }
    String appInstallPayloadString = appInstallPayload.toString();
    this.showProgress();
    mainViewModel.appInstall(appInstallPayloadString, 1);
  }
  /**
   * Only a reply of the form {"success":true,"data":{"app_install_id":...}} stores the id and
   * updates the screen. A false "success" leaves the screen unchanged.
   */
  private void handleAppInstallResponse(String appInstallResponse) {
    try {
      JSONObject responseJson = new JSONObject(appInstallResponse);
      Boolean isSuccess = responseJson.getBoolean("success");
      if (isSuccess) {
        JSONObject data = responseJson.getJSONObject("data");
        String appInstallId = data.getString("app_install_id");
        this.appInstallId = appInstallId;
        PreferenceHelper.setAppInstallId(this, appInstallId);
        this.hideProgress();
        this.whichPageToShow();
      }
    } catch (JSONException e) {
      Toast.makeText(this.getApplicationContext(), "Install API : " + appInstallResponse, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Sends {"licenseKey", "appInstallId"} as request type 2. notifyApiResult's case 2 passes the
   * reply to handleLicenseLoginResponse.
   */
  private void loginWithLicenseKey(String licenseKey) {
    if (licenseKey.isEmpty()) {
      Toast.makeText(getApplicationContext(), "License Key should not be empty : ", Toast.LENGTH_LONG).show();
    } else {
      JSONObject loginPayload = new JSONObject();
      try {
        loginPayload.put("licenseKey", licenseKey);
        loginPayload.put("appInstallId", this.appInstallId);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      String loginPayloadString = loginPayload.toString();
      this.showProgress();
      mainViewModel.loginWithLicense(loginPayloadString, 2);
    }
  }

  /**
   * Uses the stored token as request type 5. Without a token there is nothing to refresh, so the
   * page is chosen right away.
   */
  private void refreshApiToken() {
    String licenseToken = PreferenceHelper.getLicenseToken(this);
    if (!licenseToken.isEmpty()) {
      this.showProgress();
      mainViewModel.refreshApiToken(licenseToken, 5);
    } else {
      this.whichPageToShow();
      this.hideProgress();
    }
  }

  /**
   * On success it stores data.token and data.license.id and marks the subscription active. On
   * failure it shows the first entry of messages.license, for example "x" from
   * {"success":false,"messages":{"license":["x"]}}. On a parse error it shows the raw reply.
   */
  private void handleLicenseLoginResponse(String loginResponse) {
    try {
      JSONObject responseJson = new JSONObject(loginResponse);
      Boolean isSuccess = responseJson.getBoolean("success");

      if (isSuccess) {
        JSONObject data = responseJson.getJSONObject("data");
        String token = data.getString("token");

        JSONObject license = data.getJSONObject("license");
        String licenseId = license.getString("id");
        // Extract feature keys
        JSONObject features = license.getJSONObject("features");
        Iterator<String> keys = features.keys();
        while (keys.hasNext()) {
          String featureKey = keys.next();
        }
        PreferenceHelper.setLicenseId(this, licenseId);
        PreferenceHelper.setLicenseToken(this, token);
        PreferenceHelper.setSubscriptionStatus(this, true);
      } else {
        JSONObject messages = responseJson.getJSONObject("messages");
        JSONArray license = messages.getJSONArray("license");
        errorMessage.setText(license.get(0).toString());
      }
    } catch (JSONException e) {
      errorMessage.setText(loginResponse);
    }
  }

  /**
   * Does nothing when no license id is stored. Otherwise it sends the id with the current token as
   * request type 3.
   */
  private void releaseLicense() {
    String licenseId = PreferenceHelper.getLicenseId(this);
    if (!licenseId.isEmpty()) {
      JSONObject releaseLicensePayload = new JSONObject();
      try {
        releaseLicensePayload.put("licenseId", licenseId);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      String releaseLicensePayloadString = releaseLicensePayload.toString();
      String token = PreferenceHelper.getLicenseToken(this);
      mainViewModel.releaseLicense(releaseLicensePayloadString, token, 3);
    }
  }
  private void handleLicenseReleaseResponse(String appInstallResponse) {
    try {
      JSONObject responseJson = new JSONObject(appInstallResponse);
      Boolean isSuccess = responseJson.getBoolean("success");
      if (isSuccess) {
        // Must run before the preferences are cleared, because logout reads the license id and
        // token from them. If they were cleared first, it would see an empty id and send nothing.
        logout();
        PreferenceHelper.setLicenseId(this, "");
        PreferenceHelper.setLicenseToken(this, "");
        PreferenceHelper.setSubscriptionStatus(this, false);
      }
    } catch (JSONException e) {
      Toast.makeText(this.getApplicationContext(), "License Release API : " + appInstallResponse, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Sends the stored license id and token as request type 4, and only when an id is still stored.
   */
  private void logout() {
    String licenseId = PreferenceHelper.getLicenseId(this);
    String token = PreferenceHelper.getLicenseToken(this);
    if (!licenseId.isEmpty()) {
      JSONObject releaseLicensePayload = new JSONObject();
      try {
        releaseLicensePayload.put("licenseId", licenseId);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
      String releaseLicensePayloadString = releaseLicensePayload.toString();
      mainViewModel.logout(releaseLicensePayloadString, token, 4);
    }
  }

  /**
   * Replaces the stored token only on {"success":true,"data":{"token":...}}. Parse errors are
   * swallowed and the old token stays.
   */
  private void handleRefreshApiResponse(String loginResponse) {
    try {
      JSONObject responseJson = new JSONObject(loginResponse);
      Boolean isSuccess = responseJson.getBoolean("success");
      if (isSuccess) {
        JSONObject data = responseJson.getJSONObject("data");
        String token = data.getString("token");
        PreferenceHelper.setLicenseToken(this, token);
      }
    } catch (JSONException ignored) {
    }
  }
  private String getUniqueId() {
    // The per-device ANDROID_ID secure setting, sent as app_unique_id when registering the
    // install.
    return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  private void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
  }

  private void hideProgress() {
    progressBar.setVisibility(View.GONE);
  }
  @Override
  protected void onDestroy() {
    // Pairs with the registration in onCreate so the receiver does not outlive the activity.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(toggleReceiver);
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Use getMenuInflater to inflate the menu resource file
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.main_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    int itemId = item.getItemId();
    // Stops the VPN and shows the red image before asking the backend to release the license. The
    // stored license data is cleared only when the release reply succeeds.
    if (itemId == R.id.logout_btn) {
      VpnServiceControls.stop(getApplicationContext());
      adBlockingStatusSwitch.setImageResource(R.drawable.ad_zero_red);
      releaseLicense();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
