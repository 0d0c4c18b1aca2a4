/*
 * Binds a small feature layout to a LinearLayout child, a title TextView and the root, which is
 * held both as rootView and as main. The inflate methods inflate the layout and pass the tree to
 * bind. bind checks the two child ids and throws a NullPointerException naming the first one that
 * is absent.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class ActivityFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adBlockFeature;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView titleText;

  private ActivityFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adBlockFeature, @NonNull LinearLayout main,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adBlockFeature = adBlockFeature;
    this.main = main;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the view is added with parent.addView
   * after inflating with attachToRoot false.
   */
  @NonNull
  public static ActivityFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If ad_block_feature is absent, the break keeps its id and titleText is never looked up; the
    // object is built only when both lookups succeed.
    missingId: {
      id = R.id.ad_block_feature;
      LinearLayout adBlockFeature = ViewBindings.findChildViewById(rootView, id);
      if (adBlockFeature == null) {
        break missingId;
      }

      // The root is taken by cast, not by id, so it is never the view reported as missing.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityFeatureBinding((LinearLayout) rootView, adBlockFeature, main, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
