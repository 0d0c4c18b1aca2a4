/*
 * Lets the user sign in with a subscription key and, once licensed, moves on to the dashboard.
 * Each text change goes to LoginViewModel, whose form state either enables the login button or
 * shows an error on the field. Tapping login shows the spinner and sends the key. A successful
 * license response starts the feature fetch, plus a monitor-email fetch when none are stored. The
 * feature result, whatever its value, opens DashboardActivity and closes this screen.
 */
package com.zero.scour.ui.login;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zero.scour.R;
import com.zero.scour.data.model.LicenseResponse;
import com.zero.scour.databinding.ActivityLoginBinding;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.ui.dashboard.DashboardActivity;
import com.zero.scour.ui.features.FeaturesViewModel;

public class LoginActivity extends AppCompatActivity {
    private ActivityLoginBinding binding;
    private LoginViewModel loginViewModel;
    private FeaturesViewModel featuresViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        featuresViewModel = new ViewModelProvider(this).get(FeaturesViewModel.class);

        final EditText subKeyEditText = binding.subscriptionKey;
        final Button loginButton = binding.login;
        final ProgressBar loadingProgressBar = binding.loading;

        // The button stays disabled until the text watcher produces a valid form state, which
        // needs a non-empty key.
        loginButton.setEnabled(false);

        loginViewModel.getLoginFormState().observe(this, new Observer<LoginFormState>() {
            @Override
            public void onChanged(@Nullable LoginFormState loginFormState) {
                if (loginFormState == null) {
                    return;
                }
                loginButton.setEnabled(loginFormState.isDataValid());
                // Every form-state update hides the spinner. This is how the spinner stops after a
                // failed login, because LoginViewModel.loginError posts an error state rather than
                // a license response.
                loadingProgressBar.setVisibility(View.GONE);
                if (loginFormState.getSubscriptionKeyError() != null) {
                    subKeyEditText.setError(loginFormState.getSubscriptionKeyError());
                }
            }
        });

        loginViewModel.getLoginResult().observe(this, new Observer<LicenseResponse>() {

            @Override
            public void onChanged(@Nullable LicenseResponse loginResult) {
                if (loginResult == null) {
                    return;
                }
                // By now PreferenceHelper already holds the new token, because LoginViewModel
                // stores it before posting this response, so loadFeatures can read it.
                if (loginResult.isSuccess()) {
                    if(PreferenceHelper.getMonitorEmails(getApplicationContext()).isEmpty()){
                        // Trigger the call to fetch monitor email only if it's empty
                        featuresViewModel.getMonitorEmails();
                    }
                    loginViewModel.loadFeatures();
                }
            }
        });

        loginViewModel.getFeaturesApiState().observe(this, new Observer<Boolean>() {

            @Override
            public void onChanged(@Nullable Boolean isSuccess) {
                // The Boolean is never checked: whether it is true or false, the user is sent to
                // the dashboard once the feature call finishes.
                loadingProgressBar.setVisibility(View.GONE);

                Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        subKeyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                loginViewModel.loginDataChanged(subKeyEditText.getText().toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingProgressBar.setVisibility(View.VISIBLE);
                // The spinner is shown before the call and is hidden again by the form-state or
                // features observer.
                if (!subKeyEditText.getText().toString().isEmpty()) {
                    loginViewModel.login(subKeyEditText.getText().toString());
                }
            }
        });

        ImageView infoIcon = findViewById(R.id.info_icon);
        infoIcon.setOnClickListener(view -> {
            // Show the tooltip above the info icon
            showTooltipAbove(view);
        });
    }

    private void showTooltipAbove(View anchorView) {
        // Inflate the custom tooltip layout
        View tooltipView = LayoutInflater.from(this).inflate(R.layout.tooltip_layout, null);

        // Create PopupWindow with the inflated layout
        PopupWindow popupWindow = new PopupWindow(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Set a transparent background for the popup window
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Show the PopupWindow above the anchor view (info icon)
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);  // Get the position of the info icon

        // Measure the popup window to get its width
        tooltipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the tooltip's natural size before it is shown. Example
        // for x: an icon at x=100 with width 40 and a popup 200 wide gives 100 + 20 - 50 = 70, so
        // the popup starts a quarter of its width left of the icon's center.
        int popupWidth = tooltipView.getMeasuredWidth();

        // Calculate position to show the popup above the info icon
        int popupX = location[0] + anchorView.getWidth() / 2 - popupWidth / 4; // Offset from the icon's horizontal center
        // Example: an icon at y=500 with height 40 and a popup 120 high gives 500 - 40 - 120 - 10
        // = 330. The anchor's height is subtracted too, so the gap above the icon is its height
        // plus 10 pixels.
        int popupY = location[1] - anchorView.getHeight() - tooltipView.getMeasuredHeight() - 10; // Above the anchor view

        // Show the popup window at the calculated position
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupX, popupY);
    }
}
