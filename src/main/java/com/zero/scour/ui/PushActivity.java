/*
 * Shows the breach alert opened from a notification: an HTML sentence naming the exposed email
 * and, when known, the breached company, plus a fixed list of security recommendations. Extras are
 * HTML-escaped before they are placed in the markup. The company becomes a link when a domain is
 * present, and LinkMovementMethod makes links tappable in both text views.
 */
package com.zero.scour.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zero.scour.R;

public class PushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_push);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Intent intent = getIntent();
        TextView desc_txt = findViewById(R.id.desc_text);
        TextView point_view = findViewById(R.id.point_1);
        String email = intent.getStringExtra("email");
        String company = intent.getStringExtra("company");
        String domain = intent.getStringExtra("domain");

        // Escaped so that characters such as < or & in the extras appear as text rather than being
        // read as markup by Html.fromHtml.
        if (email != null) {
            email = TextUtils.htmlEncode(email);
        }
        if (company != null) {
            company = TextUtils.htmlEncode(company);
        }

        if (company != null && domain != null && !domain.isEmpty()) {
            if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
                domain = "https://" + domain;
            }
            // The domain is escaped again for the href attribute; with no company there is no link
            // text, so no link.
            company = "<a href=\"" + TextUtils.htmlEncode(domain) + "\">" + company + "</a>";
        }
        // With no email, neither sentence is set and the view keeps its layout text.
        if (email != null && !email.isEmpty()) {
            desc_txt.setText(Html.fromHtml(String.format("We've detected that your email address <b>%s</b> was exposed in a recent data breach", email), Html.FROM_HTML_MODE_LEGACY));

        }
        // When a company is present, this overwrites the shorter sentence set just above. The
        // company may be the anchor built earlier, which makes the company name a link.
        if (email != null && !email.isEmpty() && company != null && !company.isEmpty()) {
            desc_txt.setText(Html.fromHtml(String.format("We've detected that your email address <b>%s</b> was exposed in a recent data breach at <b>%s</b>", email, company), Html.FROM_HTML_MODE_LEGACY));

        }
        // Without a movement method, the anchors render but do not respond to taps.
        desc_txt.setMovementMethod(LinkMovementMethod.getInstance());

        // company may already be an anchor, making the password line a link; if null the line
        // names no company.
        String recommendations = "<ul>" +
                "<li>&nbsp; <b>Change your " + (company != null ? company + " " : "") + "password now.</b></li>" +
                "<li>&nbsp; <b>Update passwords for other accounts.</b> If you use the same password elsewhere, change those immediately.</li>" +
                "<li>&nbsp; <b>Enable two-factor authentication.</b> Add an extra layer of security to prevent unauthorized access.</li>" +
                "<li>&nbsp; <b>Monitor your accounts.</b> Watch for suspicious activity over the next few weeks.</li>" +
                "</ul>";

        // FROM_HTML_MODE_LEGACY renders the list items as separate lines; &nbsp; adds a fixed gap
        // after each bullet.
        point_view.setText(Html.fromHtml(recommendations, Html.FROM_HTML_MODE_LEGACY));
        point_view.setMovementMethod(LinkMovementMethod.getInstance());


        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
