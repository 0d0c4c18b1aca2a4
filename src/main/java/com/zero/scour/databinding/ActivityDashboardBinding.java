/*
 * Binds the dashboard layout, whose root is a ConstraintLayout, to typed fields for its cards,
 * descriptive texts, grid, header and logout image. Both inflate methods end in bind, which checks
 * the thirteen child ids in a fixed order and only then builds the object through the private
 * constructor. If any id is absent, bind throws instead of building the object. The root is stored
 * twice, as rootView and as dashboard, and getRoot hands back that ConstraintLayout.
 */
package com.zero.scour.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zero.scour.R;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adBlockCard;

  @NonNull
  public final TextView adblockDesc;

  @NonNull
  public final CardView contactSupport;

  @NonNull
  public final ConstraintLayout dashboard;

  @NonNull
  public final CardView dataProtectCard;

  @NonNull
  public final TextView greetings;

  /**
   * This is the androidx.gridlayout GridLayout, not android.widget.GridLayout. The layout's grid
   * view must be of this class, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final GridLayout grid;

  @NonNull
  public final LinearLayout headerTitle;

  @NonNull
  public final TextView identityProtectDesc;

  @NonNull
  public final ImageView logoutBtn;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final CardView safeClickCard;

  @NonNull
  public final TextView safeClickDesc;

  @NonNull
  public final CardView vpnCard;

  /**
   * Reachable only from bind, so all fourteen fields are non-null once an instance exists.
   */
  private ActivityDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adBlockCard, @NonNull TextView adblockDesc,
      @NonNull CardView contactSupport, @NonNull ConstraintLayout dashboard,
      @NonNull CardView dataProtectCard, @NonNull TextView greetings, @NonNull GridLayout grid,
      @NonNull LinearLayout headerTitle, @NonNull TextView identityProtectDesc,
      @NonNull ImageView logoutBtn, @NonNull LinearLayout notificationLayout,
      @NonNull CardView safeClickCard, @NonNull TextView safeClickDesc, @NonNull CardView vpnCard) {
    this.rootView = rootView;
    this.adBlockCard = adBlockCard;
    this.adblockDesc = adblockDesc;
    this.contactSupport = contactSupport;
    this.dashboard = dashboard;
    this.dataProtectCard = dataProtectCard;
    this.greetings = greetings;
    this.grid = grid;
    this.headerTitle = headerTitle;
    this.identityProtectDesc = identityProtectDesc;
    this.logoutBtn = logoutBtn;
    this.notificationLayout = notificationLayout;
    this.safeClickCard = safeClickCard;
    this.safeClickDesc = safeClickDesc;
    this.vpnCard = vpnCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the result is detached, and the root receives no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated ConstraintLayout itself comes back for bind.
    // Adding it to parent is done separately, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that leaving the block by break keeps the failing id.
    // With adblock_desc and vpn_card both absent, only adblock_desc is reported, because it is
    // checked first.
    missingId: {
      id = R.id.ad_block_card;
      CardView adBlockCard = ViewBindings.findChildViewById(rootView, id);
      if (adBlockCard == null) {
        break missingId;
      }

      id = R.id.adblock_desc;
      TextView adblockDesc = ViewBindings.findChildViewById(rootView, id);
      if (adblockDesc == null) {
        break missingId;
      }

      id = R.id.contact_support;
      CardView contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      // dashboard is the root itself and no id is checked for it, so a wrong root type shows up as
      // ClassCastException instead of the missing-view message.
      ConstraintLayout dashboard = (ConstraintLayout) rootView;

      id = R.id.data_protect_card;
      CardView dataProtectCard = ViewBindings.findChildViewById(rootView, id);
      if (dataProtectCard == null) {
        break missingId;
      }

      id = R.id.greetings;
      TextView greetings = ViewBindings.findChildViewById(rootView, id);
      if (greetings == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.header_title;
      LinearLayout headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.identity_protect_desc;
      TextView identityProtectDesc = ViewBindings.findChildViewById(rootView, id);
      if (identityProtectDesc == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      ImageView logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.safe_click_card;
      CardView safeClickCard = ViewBindings.findChildViewById(rootView, id);
      if (safeClickCard == null) {
        break missingId;
      }

      id = R.id.safe_click_desc;
      TextView safeClickDesc = ViewBindings.findChildViewById(rootView, id);
      if (safeClickDesc == null) {
        break missingId;
      }

      id = R.id.vpn_card;
      CardView vpnCard = ViewBindings.findChildViewById(rootView, id);
      if (vpnCard == null) {
        break missingId;
      }

      // The same rootView object is passed as rootView and as dashboard.
      return new ActivityDashboardBinding((ConstraintLayout) rootView, adBlockCard, adblockDesc,
          contactSupport, dashboard, dataProtectCard, greetings, grid, headerTitle,
          identityProtectDesc, logoutBtn, notificationLayout, safeClickCard, safeClickDesc,
          vpnCard);
    }
    // Reached only by a break; getResourceName turns the stored int id into its resource name for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
