/*
 * Binds the activity_push layout, a LinearLayout root with images and text views, to typed
 * non-null fields. inflate builds the tree and calls bind, which looks up each child in order and
 * builds the holder only when all are present; otherwise it throws, naming the first absent ID.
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

public final class ActivityPushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adBlockImage;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView descText;

  /**
   * Same object as rootView; bind fills it by cast, not by lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView point1;

  @NonNull
  public final TextView titleText;

  private ActivityPushBinding(@NonNull LinearLayout rootView, @NonNull ImageView adBlockImage,
      @NonNull ImageView backBtn, @NonNull TextView descText, @NonNull LinearLayout main,
      @NonNull TextView point1, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adBlockImage = adBlockImage;
    this.backBtn = backBtn;
    this.descText = descText;
    this.main = main;
    this.point1 = point1;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_push, parent, false);
    // With a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.ad_block_image;
      // A view of another class under this ID throws ClassCastException at the assignment rather
      // than yielding null.
      ImageView adBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (adBlockImage == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a non-LinearLayout root throws
      // ClassCastException here, after the first three lookups have passed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.point_1;
      TextView point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is passed as both rootView and
      // main.
      return new ActivityPushBinding((LinearLayout) rootView, adBlockImage, backBtn, descText, main,
          point1, titleText);
    }
    // The name has the package:id/entry form, e.g. ending in ":id/point_1" when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
