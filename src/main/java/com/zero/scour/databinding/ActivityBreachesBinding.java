/*
 * Gives the breaches screen typed access to its views, among them a list view, a progress bar and
 * separate layouts for data, for no data and for loading. Both inflate methods produce a view tree
 * and hand it to bind. bind checks each required child id in a fixed order and either throws for
 * the first absent one or builds the object through the private constructor. The root LinearLayout
 * is kept both as rootView and as main, and getRoot returns it.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class ActivityBreachesBinding implements ViewBinding {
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
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView monitorEmail;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final LinearLayout progressBarLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this constructor, and it passes the same LinearLayout for rootView and for
   * main.
   */
  private ActivityBreachesBinding(@NonNull LinearLayout rootView, @NonNull ImageView adBlockImage,
      @NonNull ImageView backBtn, @NonNull LinearLayout dataLayout,
      @NonNull ListView dataProtectListView, @NonNull ProgressBar loading,
      @NonNull LinearLayout main, @NonNull TextView monitorEmail,
      @NonNull LinearLayout noDataLayout, @NonNull LinearLayout progressBarLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adBlockImage = adBlockImage;
    this.backBtn = backBtn;
    this.dataLayout = dataLayout;
    this.dataProtectListView = dataProtectListView;
    this.loading = loading;
    this.main = main;
    this.monitorEmail = monitorEmail;
    this.noDataLayout = noDataLayout;
    this.progressBarLayout = progressBarLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreachesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view comes back unattached and gets no layout
    // parameters from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreachesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the call returns the layout's root, which bind needs.
    // Attaching, when requested, is done by parent.addView below, so a true flag with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.activity_breaches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreachesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order matters only for error reporting, because the id assigned last before a failed
    // lookup is the one named. For example, if loading and titleText are both absent, the message
    // names loading.
    missingId: {
      id = R.id.ad_block_image;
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
      // The target type of each lookup comes from the assignment, so a view with this id but of
      // another type raises ClassCastException instead of taking the missing-view path.
      ListView dataProtectListView = ViewBindings.findChildViewById(rootView, id);
      if (dataProtectListView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root itself, cast instead of looked up; a root of another type throws
      // ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.monitor_email;
      TextView monitorEmail = ViewBindings.findChildViewById(rootView, id);
      if (monitorEmail == null) {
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

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityBreachesBinding((LinearLayout) rootView, adBlockImage, backBtn, dataLayout,
          dataProtectListView, loading, main, monitorEmail, noDataLayout, progressBarLayout,
          titleText);
    }
    // Runs only after a break, when id still holds the id of the failed lookup; it is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
