/*
 * Shows the data breaches found for the first monitored email saved in preferences. onCreate binds
 * the views and the back button, then calls getBreachData. getBreachData parses the stored JSON
 * list of emails, shows the progress panel and asks FeaturesViewModel for breaches using the
 * license token. Each response is handled on the UI thread through runOnUiThread and ends by
 * showing either the breach list or the no-data panel. With no stored emails or on an error, the
 * no-data panel is shown.
 */
package com.zero.scour.ui.features;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zero.scour.R;
import com.zero.scour.data.api.ApiCallback;
import com.zero.scour.data.model.BreachesResponse;
import com.zero.scour.helper.PreferenceHelper;
import com.zero.scour.ui.adapters.DataProtectAdapter;

import java.util.List;

public class BreachesActivity extends AppCompatActivity {
    private ListView dataProtectListView;
    private DataProtectAdapter dataProtectAdapter;
    /**
     * In every outcome of getBreachData, exactly one of noDataLayout, dataLayout and
     * progressLayout is left visible and the other two are set to GONE.
     */
    private LinearLayout noDataLayout, dataLayout;
    private LinearLayout progressLayout;
    private ImageView backBtn;
    private TextView monitoredEmail;
    private FeaturesViewModel featuresViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_breaches);
        // Edge-to-edge drawing lets content sit under the status and navigation bars, so the root
        // view is padded by their insets. Returning the insets unchanged lets child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // The view model is scoped to this activity, so it survives configuration changes but is
        // not the same instance that IdentityProtectActivity gets.
        featuresViewModel = new ViewModelProvider(this).get(FeaturesViewModel.class);
        dataProtectListView = findViewById(R.id.data_protect_list_view);
        noDataLayout = findViewById(R.id.no_data_layout);
        dataLayout = findViewById(R.id.data_layout);
        progressLayout = findViewById(R.id.progress_bar_layout);
        backBtn = findViewById(R.id.backBtn);
        monitoredEmail = findViewById(R.id.monitor_email);

        // Set up back button
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Get data breaches for the monitored email
        getBreachData();
    }

    /**
     * Gson returns null for a null or empty JSON string, and the null check below treats that the
     * same as an empty list. Only the first stored email is shown and queried. For example, with
     * two stored emails, the second is ignored.
     */
    private void getBreachData() {
        // Get monitored emails from preferences
        String savedEmails = PreferenceHelper.getMonitorEmails(this);
        Gson gson = new Gson();

        // Convert JSON string back to List
        List<String> monitorEmails = gson.fromJson(savedEmails, new TypeToken<List<String>>() {
        }.getType());

        // Check if we have any monitored emails
        if (monitorEmails != null && !monitorEmails.isEmpty()) {
            // Show email and begin loading UI
            monitoredEmail.setVisibility(View.VISIBLE);
            monitoredEmail.setText(String.format("Monitoring Email : %s", monitorEmails.get(0)));
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // The progress panel stays up until one of the callbacks replaces it.
            progressLayout.setVisibility(View.VISIBLE);

            // Get license token for API call
            String licenseToken = PreferenceHelper.getLicenseToken(getApplicationContext());

            // Make API call using the ViewModel
            featuresViewModel.getBreaches(licenseToken, monitorEmails.get(0), new ApiCallback<BreachesResponse>() {
                @Override
                public void onSuccess(BreachesResponse data) {
                    // runOnUiThread runs the block at once if already on the UI thread and
                    // otherwise queues it there, so the views are touched only from the UI thread
                    // whichever thread the repository calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<BreachesResponse.Breach> breaches = data.getBreaches();
                            // An empty breach list shows the no-data panel rather than an empty
                            // list view.
                            if (!breaches.isEmpty()) {
                                // A new adapter is built for each successful response and replaces
                                // any earlier one.
                                dataProtectAdapter = new DataProtectAdapter(getApplicationContext(), breaches);
                                dataProtectListView.setAdapter(dataProtectAdapter);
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
                            // The error message is not shown; a failed request looks the same as a
                            // request that found no breaches.
                            dataLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                        }
                    });
                }
            });
        } else {
            // No emails to monitor
            dataLayout.setVisibility(View.GONE);
            // Without stored emails, no request is made.
            noDataLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }
}
