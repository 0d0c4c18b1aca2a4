/*
 * Shows the Safe Click feature screen. From it the user turns the app's accessibility service on
 * or off in the system Accessibility settings, or, when not subscribed, is sent to a subscription
 * page in the browser. onCreate wires the buttons and fills the instruction list once. onResume
 * rechecks the live service state every time the screen comes back to the foreground and picks
 * which controls are visible. The enable and disable paths both set openedSettings before leaving
 * for settings, so the next onResume reports the resulting on/off state to FeaturesViewModel under
 * the "safeclick" key a single time.
 */
package com.zero.scour.ui.features;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.zero.scour.NotificationPermissionHelper;
import com.zero.scour.R;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.model.activity.PhishingViewModel;
import com.zero.scour.services.ScourAccessibilityService;
import com.zero.scour.services.ScourService;

public class SafeClickActivity extends AppCompatActivity {

    CardView descLayout;
    TextView point_1;

    ImageView backBtn;
    Button enableSafeClick, subscribeBtn, disableBtn;
    /**
     * isSubscribed is read from preferences only in onCreate, so a change made while this screen
     * stays alive is not seen until it is recreated.
     */
    Boolean isServiceEnabled =false, isSubscribed = false;

    private FeaturesViewModel featuresViewModel;
    private PhishingViewModel phishingViewModel;
    /**
     * Set just before Accessibility settings are opened and cleared by onResume once it has
     * reported the status, so a resume that did not follow a settings visit reports nothing.
     */
    boolean openedSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_safe_click_feature);
        // Edge-to-edge drawing is on, so the root view is padded by the system bar insets to keep
        // content out from under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        featuresViewModel = new ViewModelProvider(this).get(FeaturesViewModel.class);

        // Initialize the views
        enableSafeClick = findViewById(R.id.enable_btn);
        descLayout = findViewById(R.id.show_layout);
        subscribeBtn = findViewById(R.id.subscribe_btn);
        disableBtn = findViewById(R.id.disable_btn);
        point_1 = findViewById(R.id.point_1);
        isSubscribed = PreferenceHelper.isSafeClickFeatureSubscribed(getApplicationContext());

        // Set up the click listener
        enableSafeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePermissionStatus();
            }
        });
        // Set up the click listener
        disableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user has to turn the service off in system settings too, so disabling takes
                // the same path as enabling.
                openAccessibilityService();  // Call the method to open the accessibility service settings
            }
        });

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        subscribeBtn.setOnClickListener(view -> {
            // Open the subscription page in a browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor-shop.example/sl/scr/1?o=sfco1"));
            // NEW_TASK opens the browser in its own task, and the activity then finishes, so it is
            // gone from the back stack when the user leaves the browser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Start the intent
            startActivity(intent);
            finish();
        });

        // Two versions of the same instruction list. When the helper returns true, an extra step
        // tells the user how to allow restricted settings for the app before it can be enabled.
        if(NotificationPermissionHelper.isPermissionRequired()){
            // Set the formatted <ul> text below the heading
            String listText = "<ul>" +
                    "<li>&nbsp; Click on <b>Grant Permissions</b> button below.</li>" +
                    "<li>&nbsp; Select <b>Scour</b> from <b>Installed</b> or <b>Downloaded</b> Apps.</li>" +
                    "<li>&nbsp; If <b>Scour</b> is disabled. Please allow restricted settings in More Options for <b>Scour</b> in <b>Settings > Apps > Scour</b>. After enabling go back to <b>Installed</b> or <b>Downloaded</b> Apps and select <b>Scour</b></li>" +
                    "<li>&nbsp; Enable <b>Scour</b>.</li>" +
                    "<li>&nbsp; Select <b>Allow</b>.</li>" +
                    "</ul>";
            // fromHtml turns the bold tags and list items into styled text for the TextView.
            point_1.setText(Html.fromHtml(listText, Html.FROM_HTML_MODE_LEGACY));
        }else {
            String listText = "<ul>" +
                    "<li>&nbsp; Click on <b>Grant Permissions</b> button below.</li>" +
                    "<li>&nbsp; Select <b>Scour</b> from <b>Installed</b> or <b>Downloaded</b> Apps.</li>" +
                    "<li>&nbsp; Enable <b>Scour</b>.</li>" +
                    "<li>&nbsp; Select <b>Allow</b>.</li>" +
                    "</ul>";
            point_1.setText(Html.fromHtml(listText, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Check permission status each time the activity is resumed

        isServiceEnabled = ScourService.isAccessibilityServiceEnabled(this, ScourAccessibilityService.class);

        // Toggle visibility based on the permission status
        if (isServiceEnabled) {
            showDisable();
            if (openedSettings) {
                featuresViewModel.updateFeatureStatus("safeclick", true);
                openedSettings = false;
            }
        } else {
            showEnable();
            if (openedSettings) {
                featuresViewModel.updateFeatureStatus("safeclick",false);
                openedSettings = false;
            }
        }

        // Toggle visibility based on the subscription status
        if (isSubscribed) {
            subscribeBtn.setVisibility(View.GONE);
        } else {
            // This check runs after the service branch above, so for a user who is not subscribed
            // it hides the enable button, description and disable button that branch may have just
            // shown, leaving only the subscribe button.
            subscribeBtn.setVisibility(View.VISIBLE);
            enableSafeClick.setVisibility(View.GONE);
            descLayout.setVisibility(View.GONE);
            disableBtn.setVisibility(View.GONE);
        }
    }

    private void showDisable() {
        enableSafeClick.setVisibility(View.GONE);
        descLayout.setVisibility(View.GONE);
        disableBtn.setVisibility(View.VISIBLE);
    }

    private void showEnable() {
        enableSafeClick.setVisibility(View.VISIBLE);
        descLayout.setVisibility(View.VISIBLE);
        disableBtn.setVisibility(View.GONE);
    }

    /**
     * Settings are opened only when the service is off. If it is already on, the tap does nothing,
     * and onResume will already be showing the disable button.
     */
    private void updatePermissionStatus() {
        // Check if the accessibility service is enabled
        if (!ScourService.isAccessibilityServiceEnabled(this, ScourAccessibilityService.class)) {
            openAccessibilityService();
        }
    }
    // Method to open the accessibility settings
    private void openAccessibilityService() {
        // The flag is set before leaving so the next onResume knows to push the new service state
        // to FeaturesViewModel.
        openedSettings = true;
        // Opens the Accessibility Settings page
        Intent intent = new Intent(
                android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS
        );
        startActivity(intent);
    }
}
