/*
 * Gives typed access to the views of the activity_youtube layout: two buttons, two container
 * layouts and a YouTubePlayerView from the android-youtube-player library, under a LinearLayout
 * root. inflate passes the inflated root to bind. bind looks up the five children in a fixed order
 * and returns a binding only when all exist; otherwise it throws, naming the first absent id.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.zero.scour.R;

public final class ActivityYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEnaleAds;

  @NonNull
  public final Button btnGetLicense;

  @NonNull
  public final LinearLayout enableAdsLayout;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout noLicenseLayout;

  /**
   * Typed as the library's player view; a view with this id of another class makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private ActivityYoutubeBinding(@NonNull LinearLayout rootView, @NonNull Button btnEnaleAds,
      @NonNull Button btnGetLicense, @NonNull LinearLayout enableAdsLayout,
      @NonNull LinearLayout main, @NonNull LinearLayout noLicenseLayout,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.btnEnaleAds = btnEnaleAds;
    this.btnGetLicense = btnGetLicense;
    this.enableAdsLayout = enableAdsLayout;
    this.main = main;
    this.noLicenseLayout = noLicenseLayout;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the view detached and without parent-derived layout params.
   */
  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind requires, even
    // when parent is given.
    View root = inflater.inflate(R.layout.activity_youtube, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from any lookup leaves this block, skips the return and reaches the throw, with id
    // left at the failing lookup.
    missingId: {
      id = R.id.btn_enale_ads;
      Button btnEnaleAds = ViewBindings.findChildViewById(rootView, id);
      if (btnEnaleAds == null) {
        break missingId;
      }

      id = R.id.btn_get_license;
      Button btnGetLicense = ViewBindings.findChildViewById(rootView, id);
      if (btnGetLicense == null) {
        break missingId;
      }

      id = R.id.enable_ads_layout;
      LinearLayout enableAdsLayout = ViewBindings.findChildViewById(rootView, id);
      if (enableAdsLayout == null) {
        break missingId;
      }

      // Comes after three lookups, so a missing button or enable_ads_layout is reported before a
      // wrong root type raises ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.no_license_layout;
      LinearLayout noLicenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLicenseLayout == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new ActivityYoutubeBinding((LinearLayout) rootView, btnEnaleAds, btnGetLicense,
          enableAdsLayout, main, noLicenseLayout, youtubePlayerView);
    }
    // If btn_get_license and youtube_player_view are both absent, only btn_get_license is named,
    // because the second lookup breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
