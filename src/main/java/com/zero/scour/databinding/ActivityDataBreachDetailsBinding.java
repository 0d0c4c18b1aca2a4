/*
 * Gives the data breach details screen typed fields for its views, including date, description and
 * domain text views plus a back image. bind looks up the eight child ids in order and either
 * throws for the first absent one or passes them, with the root, to the private constructor. Both
 * inflate methods feed their inflated tree into bind. The root LinearLayout is also exposed as
 * main and returned by getRoot.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class ActivityDataBreachDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adBlockFeature;

  @NonNull
  public final ImageView adBlockImage;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout breachLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final TextView domainTextView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView titleText;

  /**
   * Private: instances come only from bind, after each view reference has been checked to be
   * non-null.
   */
  private ActivityDataBreachDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adBlockFeature, @NonNull ImageView adBlockImage,
      @NonNull ImageView backBtn, @NonNull LinearLayout breachLayout, @NonNull TextView date,
      @NonNull TextView descriptionTextview, @NonNull TextView domainTextView,
      @NonNull LinearLayout main, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adBlockFeature = adBlockFeature;
    this.adBlockImage = adBlockImage;
    this.backBtn = backBtn;
    this.breachLayout = breachLayout;
    this.date = date;
    this.descriptionTextview = descriptionTextview;
    this.domainTextView = domainTextView;
    this.main = main;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataBreachDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataBreachDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns this layout's own root. Until addView below,
    // a given parent is only used for layout parameters, and a true attachToParent with a null
    // parent fails at that call.
    View root = inflater.inflate(R.layout.activity_data_breach_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataBreachDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id of each lookup is written before the lookup, so a break leaves the first absent id
    // behind. For example, if date is absent, id holds R.id.date and later views such as titleText
    // are never looked up.
    missingId: {
      id = R.id.ad_block_feature;
      LinearLayout adBlockFeature = ViewBindings.findChildViewById(rootView, id);
      if (adBlockFeature == null) {
        break missingId;
      }

      id = R.id.ad_block_image;
      ImageView adBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (adBlockImage == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.breach_layout;
      LinearLayout breachLayout = ViewBindings.findChildViewById(rootView, id);
      if (breachLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.descriptionTextview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.domain_text_view;
      TextView domainTextView = ViewBindings.findChildViewById(rootView, id);
      if (domainTextView == null) {
        break missingId;
      }

      // main is the root itself, taken by cast; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityDataBreachDetailsBinding((LinearLayout) rootView, adBlockFeature,
          adBlockImage, backBtn, breachLayout, date, descriptionTextview, domainTextView, main,
          titleText);
    }
    // Reached only by a break; it builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
