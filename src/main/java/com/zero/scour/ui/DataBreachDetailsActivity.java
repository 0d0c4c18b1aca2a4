/*
 * Shows one breach passed in through intent extras: its title, date and HTML description, plus a
 * tappable domain row. onCreate reads four string extras, fills the views, and decides whether the
 * domain row stays visible. A click listener on that row opens the derived https URL through
 * ACTION_VIEW, and the back button only finishes the activity.
 */
package com.zero.scour.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zero.scour.R;

public class DataBreachDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_data_breach_details);
        // Pads the root view by the system bar insets, because EdgeToEdge lets content draw under
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Intent intent = getIntent();

        String title = intent.getStringExtra("title");
        String domain = intent.getStringExtra("domain");
        String date = intent.getStringExtra("date");
        String desc = intent.getStringExtra("desc");

        TextView descriptionTextview = findViewById(R.id.descriptionTextview);
        TextView titleTextView = findViewById(R.id.titleText);
        TextView company_domain = findViewById(R.id.domain_text_view);
        TextView date_view = findViewById(R.id.date);
        LinearLayout breach_layout = findViewById(R.id.breach_layout);
        // Stays empty unless a bare domain is given. An empty value both hides the row and makes
        // the click handler do nothing.
        String url = "";

        titleTextView.setText(title);
        date_view.setText(date);
        if (domain != null && !domain.isEmpty()) {
            if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
                url = "https://" + domain;
            }
            if (!url.isEmpty()) {

                // The link row shows the breach title, not the domain, underlined by adding the
                // underline flag to the title view's current paint flags.
                company_domain.setText(title);
                company_domain.setPaintFlags(titleTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
            else{
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                breach_layout.setVisibility(View.INVISIBLE);
            }
        }
        else{
            breach_layout.setVisibility(View.INVISIBLE);

        }

        descriptionTextview.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Copied to an effectively final local so the anonymous listener can capture it.
        String finalUrl = url;
        company_domain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!finalUrl.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });


    }
}
