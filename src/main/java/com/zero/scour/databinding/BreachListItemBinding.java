/*
 * Gives typed access to the views of the breach_list_item layout, whose root must be a
 * LinearLayout. The root is stored as breachItem. A GridLayout, an inner LinearLayout with id
 * layout and two TextViews are looked up under it. bind returns the binding only if all four
 * children exist, otherwise it throws naming the first absent id.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class BreachListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, not a child, so getRoot() and breachItem are the same object.
   */
  @NonNull
  public final LinearLayout breachItem;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * Holds the child with resource id layout, passed in through the constructor parameter layout.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  private BreachListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout breachItem,
      @NonNull GridLayout gridLayout, @NonNull LinearLayout layout, @NonNull TextView tvDate,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.breachItem = breachItem;
    this.gridLayout = gridLayout;
    this.layout_2 = layout;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BreachListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BreachListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's own root; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.breach_list_item, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BreachListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Failed lookups break to the throw below with id set to the failing lookup, skipping the
    // return.
    missingId: {
      // Cast comes first in the block, so a non-LinearLayout root throws ClassCastException before
      // any child is checked.
      LinearLayout breachItem = (LinearLayout) rootView;

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new BreachListItemBinding((LinearLayout) rootView, breachItem, gridLayout, layout,
          tvDate, tvTitle);
    }
    // If tvDate is absent, gridLayout and layout succeed first and the message names tvDate;
    // tvTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
