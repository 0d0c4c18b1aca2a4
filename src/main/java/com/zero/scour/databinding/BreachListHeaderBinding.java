/*
 * Gives typed access to the breach_list_header layout, whose root must be a ConstraintLayout. bind
 * stores that root as breachItem and requires one child with id layout, which it keeps as
 * layout_2. A missing child throws a NullPointerException naming the id.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class BreachListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast in bind rather than looked up, so getRoot() and breachItem are one
   * object.
   */
  @NonNull
  public final ConstraintLayout breachItem;

  /**
   * Holds the child with resource id layout; the constructor parameter layout is assigned here.
   */
  @NonNull
  public final LinearLayout layout_2;

  private BreachListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout breachItem, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.breachItem = breachItem;
    this.layout_2 = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreachListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreachListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the ConstraintLayout root, not parent.
    View root = inflater.inflate(R.layout.breach_list_header, parent, false);
    // A non-null parent is required when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreachListHeaderBinding bind(@NonNull View rootView) {
    // Cast done before the lookup, so a root of another type throws ClassCastException first.
    ConstraintLayout breachItem = (ConstraintLayout) rootView;

    int id = R.id.layout;
    LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
    if (layout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BreachListHeaderBinding((ConstraintLayout) rootView, breachItem, layout);
  }
}
