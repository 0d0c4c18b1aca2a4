/*
 * Binds the activity_login layout, whose root is a RelativeLayout, to typed non-null fields,
 * failing fast when a required child view is absent. Both inflate overloads build the tree and
 * hand it to bind, which looks up each child in order and only then constructs the holder.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zero.scour.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout headerTitle;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText subscriptionKey;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LinearLayout headerTitle,
      @NonNull ImageView infoIcon, @NonNull ProgressBar loading, @NonNull MaterialButton login,
      @NonNull ImageView logo, @NonNull EditText subscriptionKey) {
    this.rootView = rootView;
    this.container = container;
    this.headerTitle = headerTitle;
    this.infoIcon = infoIcon;
    this.loading = loading;
    this.login = login;
    this.logo = logo;
    this.subscriptionKey = subscriptionKey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching and makes it return the layout root; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child view exists.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.header_title;
      // A view of another class under this ID throws ClassCastException at the assignment rather
      // than yielding null; every lookup below works the same way.
      LinearLayout headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.subscription_key;
      EditText subscriptionKey = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionKey == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root fills both rootView and container.
      return new ActivityLoginBinding((RelativeLayout) rootView, container, headerTitle, infoIcon,
          loading, login, logo, subscriptionKey);
    }
    // The name has the package:id/entry form, e.g. ending in ":id/subscription_key" when that
    // field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
