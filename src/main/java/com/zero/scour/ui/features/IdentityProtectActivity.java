/*
 * Drives the identity-protection screen: it collects an email to monitor, lists that email's
 * breaches, offers a subscription, and holds a switch for real-time notifications. internalInit
 * binds the views, loads the stored notification flag, and then either fetches monitored emails
 * from the server when none are stored locally or lays the screen out from preferences.
 * initListeners wires the LiveData observers and click handlers afterwards. Both observed states
 * lead into toggleLayout, which picks the email form or the monitored-email view and starts a
 * breach request. The switch combines the system notification setting with the stored feature
 * flag, and a one-shot guard limits automatic status updates.
 */
package com.zero.scour.ui.features;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zero.scour.NotificationPermissionHelper;
import com.zero.scour.R;
import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.BreachesResponse;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.ui.adapters.DataProtectAdapter;

import java.util.List;

public class IdentityProtectActivity extends AppCompatActivity {
    private ListView dataProtectListView;
    private DataProtectAdapter dataProtectAdapter;
    EditText emailEditText;
    Button submitBtn;
    private CardView emailLayout, monitorEmailLayout, breachDetailsCard;
    private LinearLayout progressLayout;
    private LinearLayout noneEmailLayout, noDataLayout, dataLayout;
    ImageView backBtn;
    /**
     * Re-read from preferences on every onResume.
     */
    Boolean isSubscribed = false;
    private TextView monitoredEmail;
    private Button subscribeBtn;
    private LinearLayout subscribeLayout, subscribedLayout;
    private Switch toggleNotifications;
    private NotificationPermissionHelper permissionHelper;
    /**
     * Holds the user's last switch choice, or the value the automatic correction in
     * updateNotificationToggleState last set. It is combined with the system setting to decide
     * whether the switch shows as checked.
     */
    private boolean currentStatus = false;  // Default is false
    /**
     * One-shot guard so the drift correction in updateNotificationToggleState sends at most one
     * status update, until the user grants the notification permission.
     */
    private boolean featureApiCall = false;

    CompoundButton.OnCheckedChangeListener switchListener;

    private FeaturesViewModel featuresViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_identity_protect_feature);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        permissionHelper = new NotificationPermissionHelper(this);
        featuresViewModel = new ViewModelProvider(this).get(FeaturesViewModel.class);
        internalInit();
        // getMonitorEmails may already have been started in internalInit. The observers registered
        // here still receive its result, because LiveData hands the latest value to an observer
        // once it becomes active.
        initListeners();
    }

    private void internalInit() {
        dataProtectListView = findViewById(R.id.data_protect_list_view);
        subscribeBtn = findViewById(R.id.subscribe_btn);
        emailEditText = findViewById(R.id.user_email);
        submitBtn = findViewById(R.id.data_protect_submit_btn);
        emailLayout = findViewById(R.id.submit_email_layout);
        noneEmailLayout = findViewById(R.id.show_layout);
        monitorEmailLayout = findViewById(R.id.monitor_email_layout);
        subscribedLayout = findViewById(R.id.subscribed_layout);
        subscribeLayout = findViewById(R.id.subscribe_layout);
        toggleNotifications = findViewById(R.id.toggleNotifications);
        progressLayout = findViewById(R.id.progress_bar_layout);
        monitoredEmail = findViewById(R.id.monitor_email);
        noDataLayout = findViewById(R.id.no_data_layout);
        dataLayout = findViewById(R.id.data_layout);

        // Seeded before the first switch update so that the comparison against the backend flag
        // starts from the stored value.
        currentStatus = PreferenceHelper.getIDPEnabled(this);

        // Toggle toggle button according to the values
        updateNotificationToggleState();

        // An empty stored string means no email is known locally, so the server is asked. Its
        // answer arrives through monitorEmailsApiState, whose observer calls toggleLayout.
        if (PreferenceHelper.getMonitorEmails(this).isEmpty()) {
            // Get Monitor emails
            featuresViewModel.getMonitorEmails();
        } else {
            // Show UI as according to the values
            toggleLayout();
        }
    }

    /**
     * The system setting arrives in the lambda. The switch shows as on only when both the system
     * setting and currentStatus are true. If currentStatus differs from the stored flag and the
     * guard is clear, currentStatus takes the system value and that value is sent once. Example:
     * the user taps the switch on while notifications are blocked, so currentStatus is true and
     * the stored flag is false. On a denial, the system setting is false, so the switch unchecks,
     * currentStatus becomes false and false is sent. On a grant, the guard is cleared and true is
     * sent.
     */
    private void updateNotificationToggleState() {
        permissionHelper.checkNotificationStatus(systemEnabled -> {
            boolean backendEnabled = PreferenceHelper.getIDPEnabled(getApplicationContext());
            // setChecked fires checked-change listeners but not the click listener, so this
            // programmatic update does not trigger the click handler in initListeners.
            this.toggleNotifications.setChecked(systemEnabled && currentStatus);
            if (this.currentStatus != backendEnabled && !this.featureApiCall) {
                // This aligns currentStatus with the system setting, not with the user's choice.
                this.currentStatus = systemEnabled;
                this.featureApiCall = true;
                featuresViewModel.updateFeatureStatus("realtimenotify", systemEnabled);
            }
        });
    }

    private void initListeners() {
        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Handles the result of monitorEmail. A false result puts an error on the email field, and
        // a true result lays the screen out from the newly stored email. In both cases the
        // progress panel hides and the submit button is re-enabled.
        featuresViewModel.getApiState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                // Handle the monitor email response
                if (!status) {
                    // Show error when api result is false
                    emailEditText.setError("Error occurred while processing this email. Please try again later.");
                } else {
                    toggleLayout();
                }
                progressLayout.setVisibility(View.GONE);
                submitBtn.setEnabled(true);
            }
        });
        // toggleLayout reads preferences, so after a failed request it still shows either the
        // email form or whatever was already stored.
        featuresViewModel.getMonitorEmailsApiState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                // Show UI for both success and failure
                progressLayout.setVisibility(View.GONE);
                toggleLayout();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until the apiState observer or the invalid-input
                // branch re-enables it, which blocks a second request on a repeated tap.
                submitBtn.setEnabled(false);
                String emailStr = emailEditText.getText().toString();
                if (isValidEmail(emailStr)) {
                    // Submit the email for monitoring
                    featuresViewModel.monitorEmail(emailStr);
                } else {
                    emailEditText.setError("Please enter valid email");
                    submitBtn.setEnabled(true);
                }
            }
        });
        toggleNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A switch toggles itself before its click listener runs, so isChecked already
                // holds the new value.
                currentStatus = toggleNotifications.isChecked();
                // Without system permission nothing is sent at this point. The status is sent from
                // updateNotificationToggleState after the permission result.
                if (permissionHelper.areNotificationsEnabled()) {
                    // Notifications are enabled at system level, update feature status
                    featuresViewModel.updateFeatureStatus("realtimenotify", currentStatus);
                } else {
                    // Request notification permission
                    requestNotificationPermission();
                }
            }
        });
        subscribeBtn.setOnClickListener(v -> {
            // Open the subscription page in a browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/sl/scr/1?o=dpo1"));
            // Starting the browser as a new task, then finishing, leaves this screen out of the
            // back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed before text changes
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No action needed during text change
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the empty case is flagged while typing; the address format is checked on
                // submit.
                if (emailEditText.getText().toString().isEmpty()) {
                    emailEditText.setError("Email cannot be empty");
                }
            }
        };
        // Attach the listener to the EditText
        emailEditText.addTextChangedListener(textWatcher);
    }

    private boolean isValidEmail(String emailStr) {
        // Input such as "name@" fails the Patterns.EMAIL_ADDRESS match, as does null.
        return emailStr != null && Patterns.EMAIL_ADDRESS.matcher(emailStr).matches();
    }

    private void requestNotificationPermission() {
        permissionHelper.requestNotificationPermissionIfNeeded(new NotificationPermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Update to set toggle state to true once the permission is granted by the user,
                // and send the enabled status even if a denial already used the guard.
                featureApiCall = false;
                updateNotificationToggleState();
            }

            @Override
            public void onPermissionDenied() {
                // Refreshes the switch first. If the guard is still clear and the flags differ,
                // this sends the disabled system state once.
                updateNotificationToggleState();
                // Check if we should show rationale
                if (NotificationPermissionHelper.shouldShowRationale(IdentityProtectActivity.this)) {
                    showNotificationExplanationDialog();
                } else {
                    showSettingsPromptDialog();
                }
            }
        });
    }

    private void showNotificationExplanationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Notifications Permission")
                .setMessage("We need notification permission to keep you updated with important information.")
                .setPositiveButton("Try Again", (dialog, which) -> {
                    // Runs the same request again, with the same granted and denied callbacks.
                    requestNotificationPermission();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void showSettingsPromptDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Enable Notifications")
                .setMessage("Please enable notifications in app settings to receive important updates.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    // When the user comes back from settings, onResume checks the system
                    // notification state again.
                    permissionHelper.openAppSettings();
                })
                .setNegativeButton("Not Now", null)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so the subscribe and subscribed panels match the stored flag
        // after the user returns to this screen.
        isSubscribed = PreferenceHelper.isDataProtectFeatureSubscribed(getApplicationContext());
        if (isSubscribed) {
            subscribeLayout.setVisibility(View.GONE);
            subscribedLayout.setVisibility(View.VISIBLE);
        } else {
            subscribeLayout.setVisibility(View.VISIBLE);
            subscribedLayout.setVisibility(View.GONE);
        }

        // The system notification setting may have changed while the screen was in the background,
        // for example in app settings.
        updateNotificationToggleState();
    }

    /**
     * Any non-empty stored string hides the email form, shows the first stored email if the parsed
     * list has one, and starts a breach request using the license ID. An empty string shows the
     * email form instead. This runs after each successful submit and after each server fetch, so
     * it can run several times on one screen.
     */
    private void toggleLayout() {
        String savedEmails = PreferenceHelper.getMonitorEmails(this);
        if (!savedEmails.isEmpty()) {
            this.emailLayout.setVisibility(View.GONE);
            this.noneEmailLayout.setVisibility(View.VISIBLE);
            this.progressLayout.setVisibility(View.GONE);

            // Create a Gson instance
            Gson gson = new Gson();
            // Convert JSON string back to List
            List<String> monitorEmails = gson.fromJson(savedEmails, new TypeToken<List<String>>() {
            }.getType());

            if (!monitorEmails.isEmpty()) {
                monitorEmailLayout.setVisibility(View.VISIBLE);
                monitoredEmail.setText(monitorEmails.get(0));
            }

            // Every call starts a new breach request, so the list can be filled more than once in
            // one screen's lifetime.
            getBreachData(PreferenceHelper.getLicenseId(this));
        } else {
            this.emailLayout.setVisibility(View.VISIBLE);
            this.noneEmailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress panel until a callback hides it. The result leaves either the list or the
     * no-data panel visible, as on the breaches screen.
     */
    private void getBreachData(String licenseId) {
        progressLayout.setVisibility(View.VISIBLE);
        String licenseToken = PreferenceHelper.getLicenseToken(getApplicationContext());
        this.featuresViewModel.getBreaches(licenseToken, licenseId, new ApiCallback<BreachesResponse>() {
            @Override
            public void onSuccess(BreachesResponse data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<BreachesResponse.Breach> breaches = data.getBreaches();
                        if (!breaches.isEmpty()) {
                            // List has data
                            dataProtectAdapter = new DataProtectAdapter(getApplicationContext(), breaches);
                            dataProtectListView.setAdapter(dataProtectAdapter);

                            // Inflate header from XML
                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            // A header is inflated on every successful response but attached only
                            // when the list has none. With a null parent, the layout parameters of
                            // the XML root are not applied.
                            View header = inflater.inflate(R.layout.breach_list_header, null);

                            // Add header to ListView, once: breach data can load more than
                            // once in one screen
                            if (dataProtectListView.getHeaderViewsCount() == 0) {
                                dataProtectListView.addHeaderView(header);
                            }

                            dataLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            progressLayout.setVisibility(View.GONE);
                        } else {
                            dataLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors show the no-data panel; the message itself is not displayed.
                        dataLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
}
