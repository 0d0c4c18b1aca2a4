/*
 * Gives typed access to the views of the activity_vpn_feature layout, whose root must be a
 * LinearLayout. inflate builds the layout and passes its root to bind, which finds three children
 * in order and throws, naming the first id that cannot be found.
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

public final class ActivityVpnFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adBlockFeature;

  /**
   * Same backBtn id as other layouts, but resolved only within this layout's own root.
   */
  @NonNull
  public final ImageView backBtn;

  /**
   * Holds the root itself, cast rather than looked up.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView titleText;

  private ActivityVpnFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adBlockFeature, @NonNull ImageView backBtn, @NonNull LinearLayout main,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adBlockFeature = adBlockFeature;
    this.backBtn = backBtn;
    this.main = main;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVpnFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ActivityVpnFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that root is the layout's own top view, not parent.
    View root = inflater.inflate(R.layout.activity_vpn_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVpnFeatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks to the throw below, skipping the return; id keeps the failing
    // value.
    missingId: {
      id = R.id.ad_block_feature;
      LinearLayout adBlockFeature = ViewBindings.findChildViewById(rootView, id);
      if (adBlockFeature == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // Placed after two lookups, so an absent ad_block_feature or backBtn is reported before a
      // non-LinearLayout root can throw ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed.
      return new ActivityVpnFeatureBinding((LinearLayout) rootView, adBlockFeature, backBtn, main,
          titleText);
    }
    // With titleText absent but the other two present, the message names titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
