/*
 * Gives typed access to the activity_webview layout, a LinearLayout root holding one WebView.
 * inflate passes the inflated root to bind, which casts the root and looks up the web_view child,
 * throwing if it is absent.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, stored under its own field.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final WebView webView;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.main = main;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's LinearLayout; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The cast comes before the only lookup, so a root of another type throws ClassCastException
    // before web_view is checked.
    LinearLayout main = (LinearLayout) rootView;

    int id = R.id.web_view;
    // With one required child there is no labeled block; failure throws directly.
    WebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      // The message carries the qualified resource name, for example package:id/web_view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityWebviewBinding((LinearLayout) rootView, main, webView);
  }
}
