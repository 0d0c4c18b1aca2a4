/*
 * Fills list rows with breaches: each row shows the title, the breach date and a grid of coloured
 * tags for the kinds of data exposed. getView reuses a recycled row when it gets one, and resets
 * its underline and grid before refilling them. Tapping the title opens DataBreachDetailsActivity
 * with the breach's title, domain, description and date as extras. Tapping a tag opens the breach
 * domain through ACTION_VIEW when a URL could be derived.
 */
package com.zero.scour.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zero.scour.R;
import com.zero.scour.data.model.BreachesResponse.Breach;
import com.zero.scour.data.model.BreachesResponse.BreachedParam;
import com.zero.scour.ui.DataBreachDetailsActivity;

import java.util.List;

public class DataProtectAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, build tag views, read display metrics and start activities.
     * FLAG_ACTIVITY_NEW_TASK is added on each start because this may not be an activity context.
     */
    private Context context;
    /**
     * Kept by reference; count and items are read from it on each call.
     */
    private List<Breach> breaches;

    public DataProtectAdapter(Context context, List<Breach> breaches) {
        this.context = context;
        this.breaches = breaches;
    }

    @Override
    public int getCount() {
        return breaches.size();
    }

    @Override
    public Object getItem(int i) {
        return breaches.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null only when no recycled row is available. Otherwise an earlier row's
        // views are reused and must be reset below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.breach_list_item, parent, false);
        }

        //Initialize some UI stuff
        LinearLayout breach_item = convertView.findViewById(R.id.breach_item);
        TextView titleTextView = convertView.findViewById(R.id.tvTitle);
        TextView dateTextView = convertView.findViewById(R.id.tvDate);
        Breach breach = breaches.get(position);
        titleTextView.setText(breach.getTitle());

        // Cleared first, so a recycled row keeps no underline from an earlier breach.
        titleTextView.setPaintFlags(titleTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        String domain = breach.getDomain();
        String url = "";
        if (!domain.isEmpty()) {
            if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
                url = "https://" + domain;
            } else {
                url = "";
            }
            if (!url.isEmpty()) {
                titleTextView.setPaintFlags(titleTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }

        dateTextView.setText(breach.getBreachedDate());

        List<BreachedParam> breachedParams = breach.getBreachedParams();


        GridLayout gridLayout = convertView.findViewById(R.id.gridLayout);
        // Removes the tags added for whichever breach the recycled row showed before.
        gridLayout.removeAllViews();

        // Captures this position's breach and replaces any listener the recycled row had.
        titleTextView.setOnClickListener(click_view -> {

            Intent intent = new Intent(context, DataBreachDetailsActivity.class);
            intent.putExtra("title", breach.getTitle());
            intent.putExtra("domain", breach.getDomain());
            intent.putExtra("desc", breach.getDescription());
            intent.putExtra("date", breach.getBreachedDate());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        for (BreachedParam param : breachedParams) {
            TextView textView = new TextView(context);
            textView.setText(param.getShortName().toUpperCase());
            textView.setTextColor(Color.BLACK);
            // Color.parseColor throws IllegalArgumentException if the string is not a recognised
            // colour.
            textView.setBackgroundColor(Color.parseColor(param.getColor()));
            textView.setPadding(16, 8, 16, 8);
            textView.setGravity(Gravity.CENTER);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.setMargins(8, 8, 8, 8);
            // Converts 100 dp to pixels for this display, e.g. 100 px at density 1.0 and 300 px at
            // density 3.0, so each tag keeps the same physical width. Margins and padding stay in
            // raw pixels.
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(params);

            gridLayout.addView(textView);


            // Effectively final copy for the listener; with an empty url, tapping the tag does
            // nothing.
            String finalUrl = url;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!finalUrl.isEmpty()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }




        return convertView;
    }
}
