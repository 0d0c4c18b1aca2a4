/*
 * Gives typed access to the views of the activity_sync_source layout, whose root must be a
 * LinearLayout: text fields, an EditText, a ToggleButton and several container layouts. inflate
 * builds the layout and always hands the root to bind. bind can also be used on a root that is
 * already inflated. bind checks fourteen child ids one after another and builds the object only if
 * all exist. At the first absent id it throws a NullPointerException carrying that resource name,
 * and no partial binding is ever returned.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class ActivitySyncSourceBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind also stores it in main, so the two refer to one object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adZeroTitle;

  @NonNull
  public final TextView cardContent1;

  @NonNull
  public final TextView cardContent2;

  @NonNull
  public final TextView cardTitle1;

  @NonNull
  public final TextView cardTitle2;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout exploreLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Declared type decides the cast done at lookup: if license_key resolves to a view that is not
   * an EditText, bind fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final EditText licenseKey;

  @NonNull
  public final LinearLayout loginLayout;

  /**
   * Filled from the root, not from a child lookup, so it can never be missing.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final FrameLayout progressBarLayout;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final ToggleButton toggleButton3;

  /**
   * Private; only bind calls it, after confirming each view is present.
   */
  private ActivitySyncSourceBinding(@NonNull LinearLayout rootView, @NonNull TextView adZeroTitle,
      @NonNull TextView cardContent1, @NonNull TextView cardContent2, @NonNull TextView cardTitle1,
      @NonNull TextView cardTitle2, @NonNull TextView errorMessage,
      @NonNull LinearLayout exploreLayout, @NonNull ImageView imageView,
      @NonNull EditText licenseKey, @NonNull LinearLayout loginLayout, @NonNull LinearLayout main,
      @NonNull LinearLayout mainLayout, @NonNull FrameLayout progressBarLayout,
      @NonNull LinearLayout switchLayout, @NonNull ToggleButton toggleButton3) {
    this.rootView = rootView;
    this.adZeroTitle = adZeroTitle;
    this.cardContent1 = cardContent1;
    this.cardContent2 = cardContent2;
    this.cardTitle1 = cardTitle1;
    this.cardTitle2 = cardTitle2;
    this.errorMessage = errorMessage;
    this.exploreLayout = exploreLayout;
    this.imageView = imageView;
    this.licenseKey = licenseKey;
    this.loginLayout = loginLayout;
    this.main = main;
    this.mainLayout = mainLayout;
    this.progressBarLayout = progressBarLayout;
    this.switchLayout = switchLayout;
    this.toggleButton3 = toggleButton3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_* attributes go unresolved and the caller must attach
   * the view, for example with setContentView.
   */
  @NonNull
  public static ActivitySyncSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyncSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout root even when parent is
    // supplied; parent still supplies the layout params type.
    View root = inflater.inflate(R.layout.activity_sync_source, parent, false);
    // Attaching needs a non-null parent; true with null parent throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyncSourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from any failed lookup exits this block and skips the return, so control always
    // reaches the throw with id set to the failing lookup.
    missingId: {
      id = R.id.ad_zero_title;
      TextView adZeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (adZeroTitle == null) {
        break missingId;
      }

      id = R.id.cardContent1;
      TextView cardContent1 = ViewBindings.findChildViewById(rootView, id);
      if (cardContent1 == null) {
        break missingId;
      }

      id = R.id.cardContent2;
      TextView cardContent2 = ViewBindings.findChildViewById(rootView, id);
      if (cardContent2 == null) {
        break missingId;
      }

      id = R.id.cardTitle1;
      TextView cardTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle1 == null) {
        break missingId;
      }

      id = R.id.cardTitle2;
      TextView cardTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle2 == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.explore_layout;
      LinearLayout exploreLayout = ViewBindings.findChildViewById(rootView, id);
      if (exploreLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.license_key;
      EditText licenseKey = ViewBindings.findChildViewById(rootView, id);
      if (licenseKey == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      // The cast comes after ten successful lookups, so a missing view among those is reported
      // ahead of a ClassCastException for a root of the wrong type.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      FrameLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.toggleButton3;
      ToggleButton toggleButton3 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton3 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups produced views; every constructor argument is then
      // non-null.
      return new ActivitySyncSourceBinding((LinearLayout) rootView, adZeroTitle, cardContent1,
          cardContent2, cardTitle1, cardTitle2, errorMessage, exploreLayout, imageView, licenseKey,
          loginLayout, main, mainLayout, progressBarLayout, switchLayout, toggleButton3);
    }
    // Example: if error_message is absent, the five lookups before it succeed, the sixth breaks
    // out, and the message ends with the qualified name for error_message; later ids such as
    // license_key are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
