/*
 * Binds the views of the activity_identity_protect_feature layout to typed, non-null fields, so
 * callers reach them without repeated ID lookups. Both inflate overloads build the view tree and
 * then call bind, and callers that already hold an inflated root can call bind directly. bind
 * resolves each required view under the root in a fixed order and passes them all to the private
 * constructor, so an instance exists only when every view was found. After construction nothing
 * changes: the object only holds references into that one view tree.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

/**
 * Every public field is final and set once by the constructor; each refers to a live view inside
 * the tree returned by getRoot, so changing a field's view changes what is shown.
 */
public final class ActivityIdentityProtectFeatureBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adBlockImage;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout dataLayout;

  @NonNull
  public final ListView dataProtectListView;

  @NonNull
  public final Button dataProtectSubmitBtn;

  @NonNull
  public final ProgressBar loading;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by an ID lookup.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView monitorEmail;

  @NonNull
  public final CardView monitorEmailLayout;

  @NonNull
  public final TextView monitorEmailTxt;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final LinearLayout showLayout;

  @NonNull
  public final CardView submitEmailLayout;

  @NonNull
  public final Button subscribeBtn;

  @NonNull
  public final LinearLayout subscribeLayout;

  @NonNull
  public final LinearLayout subscribedLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Switch toggleNotifications;

  @NonNull
  public final EditText userEmail;

  /**
   * Private so that instances come only from bind, which has already null-checked every view; the
   * constructor itself checks nothing and just stores references.
   */
  private ActivityIdentityProtectFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adBlockImage, @NonNull ImageView backBtn,
      @NonNull LinearLayout dataLayout, @NonNull ListView dataProtectListView,
      @NonNull Button dataProtectSubmitBtn, @NonNull ProgressBar loading,
      @NonNull LinearLayout main, @NonNull TextView monitorEmail,
      @NonNull CardView monitorEmailLayout, @NonNull TextView monitorEmailTxt,
      @NonNull LinearLayout noDataLayout, @NonNull LinearLayout progressBarLayout,
      @NonNull LinearLayout showLayout, @NonNull CardView submitEmailLayout,
      @NonNull Button subscribeBtn, @NonNull LinearLayout subscribeLayout,
      @NonNull LinearLayout subscribedLayout, @NonNull TextView titleText,
      @NonNull Switch toggleNotifications, @NonNull EditText userEmail) {
    this.rootView = rootView;
    this.adBlockImage = adBlockImage;
    this.backBtn = backBtn;
    this.dataLayout = dataLayout;
    this.dataProtectListView = dataProtectListView;
    this.dataProtectSubmitBtn = dataProtectSubmitBtn;
    this.loading = loading;
    this.main = main;
    this.monitorEmail = monitorEmail;
    this.monitorEmailLayout = monitorEmailLayout;
    this.monitorEmailTxt = monitorEmailTxt;
    this.noDataLayout = noDataLayout;
    this.progressBarLayout = progressBarLayout;
    this.showLayout = showLayout;
    this.submitEmailLayout = submitEmailLayout;
    this.subscribeBtn = subscribeBtn;
    this.subscribeLayout = subscribeLayout;
    this.subscribedLayout = subscribedLayout;
    this.titleText = titleText;
    this.toggleNotifications = toggleNotifications;
    this.userEmail = userEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached; placing getRoot() on screen is left to the caller.
   */
  @NonNull
  public static ActivityIdentityProtectFeatureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdentityProtectFeatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent, while parent still supplies layout parameters for it; attaching is then
    // done by hand below so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_identity_protect_feature, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent view, or ClassCastException at the main
   * step if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityIdentityProtectFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is
      // reported: with both loading and user_email missing, the message names loading.
      id = R.id.ad_block_image;
      // If the view with this ID is of another class, the assignment throws ClassCastException
      // instead of yielding null; the same holds for every lookup below.
      ImageView adBlockImage = ViewBindings.findChildViewById(rootView, id);
      if (adBlockImage == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.data_layout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.data_protect_list_view;
      ListView dataProtectListView = ViewBindings.findChildViewById(rootView, id);
      if (dataProtectListView == null) {
        break missingId;
      }

      id = R.id.data_protect_submit_btn;
      Button dataProtectSubmitBtn = ViewBindings.findChildViewById(rootView, id);
      if (dataProtectSubmitBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // No lookup and no null check: main is the root itself, so it cannot be missing, and id
      // keeps its previous value harmlessly because the next step reassigns it before any break.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.monitor_email;
      TextView monitorEmail = ViewBindings.findChildViewById(rootView, id);
      if (monitorEmail == null) {
        break missingId;
      }

      id = R.id.monitor_email_layout;
      CardView monitorEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitorEmailLayout == null) {
        break missingId;
      }

      id = R.id.monitor_email_txt;
      TextView monitorEmailTxt = ViewBindings.findChildViewById(rootView, id);
      if (monitorEmailTxt == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.show_layout;
      LinearLayout showLayout = ViewBindings.findChildViewById(rootView, id);
      if (showLayout == null) {
        break missingId;
      }

      id = R.id.submit_email_layout;
      CardView submitEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitEmailLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_btn;
      Button subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.subscribe_layout;
      LinearLayout subscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLayout == null) {
        break missingId;
      }

      id = R.id.subscribed_layout;
      LinearLayout subscribedLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribedLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggleNotifications;
      Switch toggleNotifications = ViewBindings.findChildViewById(rootView, id);
      if (toggleNotifications == null) {
        break missingId;
      }

      id = R.id.user_email;
      EditText userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; the root is passed twice, once
      // as rootView and once as main.
      return new ActivityIdentityProtectFeatureBinding((LinearLayout) rootView, adBlockImage,
          backBtn, dataLayout, dataProtectListView, dataProtectSubmitBtn, loading, main,
          monitorEmail, monitorEmailLayout, monitorEmailTxt, noDataLayout, progressBarLayout,
          showLayout, submitEmailLayout, subscribeBtn, subscribeLayout, subscribedLayout, titleText,
          toggleNotifications, userEmail);
    }
    // getResourceName returns the package:type/entry form, so a missing user_email gives a message
    // ending in ":id/user_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
