/*
 * Binds the activity_main layout to typed, non-null fields for the switches, text views, login and
 * logout groups and other controls it contains. Callers either inflate the layout through an
 * inflate overload, which ends in bind, or pass an existing root to bind. bind looks up each
 * required child in a fixed order, stops at the first one that is absent and reports it by
 * resource name, and otherwise builds the holder through the private constructor. The instance
 * keeps no state beyond final references into that single view tree.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zero.scour.R;

/**
 * Each field refers to a live view in the tree returned by getRoot; the class adds no behavior of
 * its own to those views.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adZeroTitle;

  @NonNull
  public final SwitchMaterial blockAdsSwitch;

  @NonNull
  public final SwitchMaterial blockPhishingSwitchs;

  @NonNull
  public final SwitchMaterial blockYoutubeAdsSwitch;

  @NonNull
  public final TextView blockingAdText;

  @NonNull
  public final TextView blockingAdTextDesc;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final EditText licenseKey;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  /**
   * Same object as rootView, since bind takes it from the root by cast.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final FrameLayout progressBarLayout;

  @NonNull
  public final ImageView toggleAdBlock;

  @NonNull
  public final CardView youtubeBtn;

  /**
   * Private so that only bind, after null-checking every view, can create an instance; the
   * constructor only stores references.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView adZeroTitle,
      @NonNull SwitchMaterial blockAdsSwitch, @NonNull SwitchMaterial blockPhishingSwitchs,
      @NonNull SwitchMaterial blockYoutubeAdsSwitch, @NonNull TextView blockingAdText,
      @NonNull TextView blockingAdTextDesc, @NonNull TextView errorMessage,
      @NonNull EditText licenseKey, @NonNull Button loginButton,
      @NonNull LinearLayout loginLayout, @NonNull LinearLayout logoutLayout,
      @NonNull LinearLayout main, @NonNull LinearLayout mainLayout,
      @NonNull FrameLayout progressBarLayout, @NonNull ImageView toggleAdBlock,
      @NonNull CardView youtubeBtn) {
    this.rootView = rootView;
    this.adZeroTitle = adZeroTitle;
    this.blockAdsSwitch = blockAdsSwitch;
    this.blockPhishingSwitchs = blockPhishingSwitchs;
    this.blockYoutubeAdsSwitch = blockYoutubeAdsSwitch;
    this.blockingAdText = blockingAdText;
    this.blockingAdTextDesc = blockingAdTextDesc;
    this.errorMessage = errorMessage;
    this.licenseKey = licenseKey;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.logoutLayout = logoutLayout;
    this.main = main;
    this.mainLayout = mainLayout;
    this.progressBarLayout = progressBarLayout;
    this.toggleAdBlock = toggleAdBlock;
    this.youtubeBtn = youtubeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given a container's layout parameters.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root rather than the parent; parent, if given,
    // only supplies layout parameters, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view, or ClassCastException if a view, or
   * the root at the main step, has an unexpected class.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The order of these checks decides which view is reported: if license_key and youtube_btn
      // are both absent, only license_key is named, because it is checked first.
      id = R.id.ad_zero_title;
      // If the view with this ID is of another class, the assignment throws ClassCastException
      // instead of yielding null; the same applies to each lookup below.
      TextView adZeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (adZeroTitle == null) {
        break missingId;
      }

      id = R.id.block_ads_switch;
      SwitchMaterial blockAdsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blockAdsSwitch == null) {
        break missingId;
      }

      id = R.id.block_phishing_switchs;
      SwitchMaterial blockPhishingSwitchs = ViewBindings.findChildViewById(rootView, id);
      if (blockPhishingSwitchs == null) {
        break missingId;
      }

      id = R.id.block_youtube_ads_switch;
      SwitchMaterial blockYoutubeAdsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blockYoutubeAdsSwitch == null) {
        break missingId;
      }

      id = R.id.blocking_ad_text;
      TextView blockingAdText = ViewBindings.findChildViewById(rootView, id);
      if (blockingAdText == null) {
        break missingId;
      }

      id = R.id.blocking_ad_text_desc;
      TextView blockingAdTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (blockingAdTextDesc == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.license_key;
      EditText licenseKey = ViewBindings.findChildViewById(rootView, id);
      if (licenseKey == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      // No lookup: main is the root itself, so a non-LinearLayout root throws ClassCastException
      // here, but only after the eleven lookups above have passed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      // Declared as FrameLayout, so the view with this ID in activity_main must be a FrameLayout
      // or this assignment throws ClassCastException.
      FrameLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.toggle_ad_block;
      ImageView toggleAdBlock = ViewBindings.findChildViewById(rootView, id);
      if (toggleAdBlock == null) {
        break missingId;
      }

      id = R.id.youtube_btn;
      CardView youtubeBtn = ViewBindings.findChildViewById(rootView, id);
      if (youtubeBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root is passed both as rootView and
      // as main.
      return new ActivityMainBinding((LinearLayout) rootView, adZeroTitle, blockAdsSwitch,
          blockPhishingSwitchs, blockYoutubeAdsSwitch, blockingAdText, blockingAdTextDesc,
          errorMessage, licenseKey, loginButton, loginLayout, logoutLayout, main, mainLayout,
          progressBarLayout, toggleAdBlock, youtubeBtn);
    }
    // getResourceName gives the package:id/entry form, so a missing toggle_ad_block yields a
    // message ending in ":id/toggle_ad_block".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
