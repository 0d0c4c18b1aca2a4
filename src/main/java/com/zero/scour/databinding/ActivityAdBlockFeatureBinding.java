/*
 * Turns the ad-block feature screen's layout into one object holding typed references to its
 * views, so callers reach each widget through a field instead of repeated id lookups. Callers
 * either inflate the layout with one of the two inflate methods or pass an already built view tree
 * to bind. Both routes end in bind, which looks up every required child, fails on the first one
 * that is absent, and otherwise calls the private constructor. Once built, the object only holds
 * these references, and getRoot returns the top LinearLayout for setContentView or a parent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class ActivityAdBlockFeatureBinding implements ViewBinding {
  /**
   * Top of the view tree; bind passes the same object for main, so the two fields always refer to
   * one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adBlockFeature;

  @NonNull
  public final ImageView adBlockImage;

  @NonNull
  public final Button adFreeYoutube;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button disableBtn;

  @NonNull
  public final Button enableBtn;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView point1;

  @NonNull
  public final TextView point2;

  @NonNull
  public final Button subscribeBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout youtubeInfo;

  /**
   * Private so that bind is the only way to create an instance, which means every field below has
   * already been checked to be non-null.
   */
  private ActivityAdBlockFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adBlockFeature, @NonNull ImageView adBlockImage,
      @NonNull Button adFreeYoutube, @NonNull ImageView backBtn, @NonNull Button disableBtn,
      @NonNull Button enableBtn, @NonNull LinearLayout main, @NonNull TextView point1,
      @NonNull TextView point2, @NonNull Button subscribeBtn, @NonNull TextView titleText,
      @NonNull LinearLayout youtubeInfo) {
    this.rootView = rootView;
    this.adBlockFeature = adBlockFeature;
    this.adBlockImage = adBlockImage;
    this.adFreeYoutube = adFreeYoutube;
    this.backBtn = backBtn;
    this.disableBtn = disableBtn;
    this.enableBtn = enableBtn;
    this.main = main;
    this.point1 = point1;
    this.point2 = point2;
    this.subscribeBtn = subscribeBtn;
    this.titleText = titleText;
    this.youtubeInfo = youtubeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdBlockFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view afterwards, so the returned view is
   * the layout's own root rather than parent, while parent still supplies layout parameters during
   * inflation. A true attachToParent needs a non-null parent, because parent.addView is called
   * directly.
   */
  @NonNull
  public static ActivityAdBlockFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ad_block_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdBlockFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id naming
    // the first absent view. Because lookups run in the order shown, if both backBtn and titleText
    // are absent only backBtn is reported.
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

      id = R.id.ad_free_youtube;
      Button adFreeYoutube = ViewBindings.findChildViewById(rootView, id);
      if (adFreeYoutube == null) {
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

      // Taken from rootView by cast instead of an id lookup, so it can never be reported missing;
      // a root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.point_1;
      TextView point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point_2;
      TextView point2 = ViewBindings.findChildViewById(rootView, id);
      if (point2 == null) {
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

      id = R.id.youtube_info;
      LinearLayout youtubeInfo = ViewBindings.findChildViewById(rootView, id);
      if (youtubeInfo == null) {
        break missingId;
      }

      return new ActivityAdBlockFeatureBinding((LinearLayout) rootView, adBlockFeature, adBlockImage,
          adFreeYoutube, backBtn, disableBtn, enableBtn, main, point1, point2, subscribeBtn,
          titleText, youtubeInfo);
    }
    // Reached only through a break; the resource name of the stored id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
