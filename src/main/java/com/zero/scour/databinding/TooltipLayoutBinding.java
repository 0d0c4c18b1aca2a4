/*
 * Wraps the tooltip_layout layout, whose root is itself a TextView with no required children. Both
 * fields point to that one view, and bind only casts the root.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zero.scour.R;

public final class TooltipLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; there is no separate child.
   */
  @NonNull
  public final TextView tooltipText;

  private TooltipLayoutBinding(@NonNull TextView rootView, @NonNull TextView tooltipText) {
    this.rootView = rootView;
    this.tooltipText = tooltipText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TooltipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView, which bind casts.
    View root = inflater.inflate(R.layout.tooltip_layout, parent, false);
    // When true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TooltipLayoutBinding bind(@NonNull View rootView) {
    // Explicit null guard; with no child lookups, nothing else would reject a null root before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tooltipText = (TextView) rootView;

    return new TooltipLayoutBinding((TextView) rootView, tooltipText);
  }
}
