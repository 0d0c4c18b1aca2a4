/*
 * Routes the user on launch to the dashboard, the login screen or a breach notice. onCreate first
 * registers observers on two LoginViewModel states. It then either forwards notification extras to
 * PushActivity or starts the install or license check whose result fires those observers. Each
 * observer reads the stored subscription status through PreferenceHelper and calls whichPage,
 * which starts the next screen and finishes this one. HomeViewModel runs an update at startup when
 * the stored flag allows it, and a sync on every resume.
 */
package com.zero.scour.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zero.scour.R;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.model.activity.HomeViewModel;
import com.zero.scour.services.ScourService;
import com.zero.scour.ui.dashboard.DashboardActivity;
import com.zero.scour.ui.features.FeaturesViewModel;
import com.zero.scour.ui.login.LoginActivity;
import com.zero.scour.ui.login.LoginViewModel;

public class HomeActivity extends AppCompatActivity {
    private HomeViewModel homeViewModel;
    private LoginViewModel loginViewModel;
    private FeaturesViewModel featuresViewModel;

    private ScourService scourService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);


        setContentView(R.layout.activity_home);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        scourService = new ScourService(this);

        // ViewModelProvider(this) scopes all three models to this activity, so they survive
        // configuration changes while it lives.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        featuresViewModel = new ViewModelProvider(this).get(FeaturesViewModel.class);

        // The Boolean argument is not used; routing relies only on the subscription status stored
        // in preferences.
        loginViewModel.getAppInstallState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                Boolean status = PreferenceHelper.getSubscriptionStatus(HomeActivity.this.getApplicationContext());
                whichPage(status);
                // After routing, features are loaded, and monitor emails are fetched only when the
                // stored preference string is empty.
                loginViewModel.loadFeatures();


                String monitorEmails = PreferenceHelper.getMonitorEmails(HomeActivity.this.getApplicationContext());
                if (monitorEmails.isEmpty()) {
                    featuresViewModel.getMonitorEmails();
                }

            }
        });

        // Unlike the install observer, this one only routes and loads nothing else.
        loginViewModel.getLicenseValidationState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                Boolean status = PreferenceHelper.getSubscriptionStatus(HomeActivity.this.getApplicationContext());
                whichPage(status);
            }
        });

        checkUpdateAtStartup();

        //Check if this call is from notification
        Intent notification_activity_intent = getIntent();
        // A launch from a breach notification carries an "email" extra. With a non-empty email,
        // all three extras go to PushActivity, and this activity finishes and returns before any
        // install or license check starts.
        if (notification_activity_intent != null) {
            if (notification_activity_intent.getExtras() != null) {
                Bundle breach_bundle = notification_activity_intent.getExtras();
                String breachEmail = breach_bundle.getString("email");
                String breachCompany = breach_bundle.getString("company");
                String domain = breach_bundle.getString("domain");
                if (breachEmail != null && !breachEmail.isEmpty()) {
                    Intent push_activity_intent = new Intent(HomeActivity.this, PushActivity.class);
                    push_activity_intent.putExtra("email", breachEmail);
                    push_activity_intent.putExtra("company", breachCompany);
                    push_activity_intent.putExtra("domain", domain);
                    startActivity(push_activity_intent);
                    finish();
                    return;
                }
            }
        }


        // An empty install id means no install was registered yet, so install data is loaded;
        // otherwise the license for the existing install is checked. Each path feeds one of the
        // observers above.
        String app_install_id = PreferenceHelper.getAppInstallId(HomeActivity.this);
        if (app_install_id.isEmpty()) {
            loginViewModel.loadAppInstallData();
        } else {
            loginViewModel.checkAppLicenseForInstall();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        homeViewModel.sync();
    }


    /**
     * Check if update needs to be triggered at startup
     */
    private void checkUpdateAtStartup() {
        // update() runs only when the stored update-check preference is true.
        if (PreferenceHelper.getUpdateCheck(HomeActivity.this)) {
            homeViewModel.update();
        }
    }

    /**
     * Both branches finish this activity, so pressing back from the next screen does not come back
     * to this routing screen.
     */
    private void whichPage(boolean isUserSubscribed) {
        if (isUserSubscribed) {
            Intent intent = new Intent(HomeActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
