/*
 * Gives typed access to the views of the activity_safe_click_feature layout, whose root must be a
 * LinearLayout, so callers do not repeat id lookups. inflate builds the layout and passes its root
 * to bind; bind can also be called directly on an already-inflated root. bind looks up each
 * required child in a fixed order. It builds the object only when every lookup succeeds, and
 * otherwise throws, naming the first missing id.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class ActivitySafeClickFeatureBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in main.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adBlockImage;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button disableBtn;

  @NonNull
  public final Button enableBtn;

  /**
   * Not a child lookup: bind casts the root itself into this field, so main and getRoot() are one
   * object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView point1;

  @NonNull
  public final LinearLayout safeClickFeature;

  @NonNull
  public final CardView showLayout;

  @NonNull
  public final Button subscribeBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySafeClickFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adBlockImage, @NonNull ImageView backBtn, @NonNull Button disableBtn,
      @NonNull Button enableBtn, @NonNull LinearLayout main, @NonNull TextView point1,
      @NonNull LinearLayout safeClickFeature, @NonNull CardView showLayout,
      @NonNull Button subscribeBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adBlockImage = adBlockImage;
    this.backBtn = backBtn;
    this.disableBtn = disableBtn;
    this.enableBtn = enableBtn;
    this.main = main;
    this.point1 = point1;
    this.safeClickFeature = safeClickFeature;
    this.showLayout = showLayout;
    this.subscribeBtn = subscribeBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the view stays detached and layout_* attributes on the root are
   * not resolved against any container.
   */
  @NonNull
  public static ActivitySafeClickFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeClickFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root, which is the view bind expects, rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_safe_click_feature, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent ends in a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeClickFeatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break leaves this block, skips the return and falls to the throw below, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.ad_block_image;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment instead of returning null.
      ImageView adBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (adBlockImage == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.disable_btn;
      Button disableBtn = ViewBindings.findChildViewById(rootView, id);
      if (disableBtn == null) {
        break missingId;
      }

      id = R.id.enable_btn;
      Button enableBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableBtn == null) {
        break missingId;
      }

      // The cast sits after the enable_btn lookup, so a missing earlier child is reported before a
      // non-LinearLayout root could raise ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.point_1;
      TextView point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.safe_click_feature;
      LinearLayout safeClickFeature = ViewBindings.findChildViewById(rootView, id);
      if (safeClickFeature == null) {
        break missingId;
      }

      id = R.id.show_layout;
      CardView showLayout = ViewBindings.findChildViewById(rootView, id);
      if (showLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      Button subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ActivitySafeClickFeatureBinding((LinearLayout) rootView, adBlockImage, backBtn,
          disableBtn, enableBtn, main, point1, safeClickFeature, showLayout, subscribeBtn,
          titleText);
    }
    // getResourceName gives the qualified package:type/entry form. Lookups stop at the first
    // failure, so if disable_btn and titleText are both absent, the message names only
    // disable_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
