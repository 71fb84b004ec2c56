/*
 * Gives typed fields for every view of the map screen's layout, whose root is a DrawerLayout.
 * inflate builds the tree and hands its root to bind. bind looks up each required child by ID in a
 * fixed order and turns the drawer content into its own nested binding. It then either builds the
 * binding from all of them or throws with the resource name of the first ID not found. Every field
 * is a required reference fixed at construction; the binding holds views and no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CustomPaymentIcon;
import io.cyvenor.tada.rider.view.custom.MvlLiveLocationButton;

/** Binds R.layout.activity_map. */
public final class ActivityMapBinding implements ViewBinding {
  /**
   * The layout root; drawerLayout refers to this same DrawerLayout object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView codButton;

  /**
   * One of five ComposeView fields (composeView, maintenanceCompose, rideComposeView,
   * rideStatusComposeView, shareTripComposeView); each is a separate host that bind requires.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView createRideErrorToast;

  @NonNull
  public final TextView destinationAddress;

  @NonNull
  public final ImageView destinationAddressArrow;

  @NonNull
  public final TextView destinationMarker;

  @NonNull
  public final LinearLayout destinationMarkerDescLayout;

  /**
   * Not a view but the nested binding over the drawerContent view, giving typed access to the
   * views under it; LayoutMapDrawerBinding.bind makes it during this class's bind.
   */
  @NonNull
  public final LayoutMapDrawerBinding drawerContent;

  /**
   * Public handle on the root, found by casting rather than by ID lookup; it is the same object
   * getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ComposeView maintenanceCompose;

  /**
   * Both fragment containers are required, so a layout holding only one of them still fails in
   * bind.
   */
  @NonNull
  public final FragmentContainerView mapFragmentContainerView;

  @NonNull
  public final FragmentContainerView idleFragmentContainerView;

  /**
   * Typed only as View, so code that needs a subclass has to cast it itself.
   */
  @NonNull
  public final View mapLogoAdjustView;

  /**
   * An app-defined view class. bind assigns the found view to this type, so a layout declaring
   * another class under this ID throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MvlLiveLocationButton mvlLiveLocationButton;

  @NonNull
  public final TextView pickupMarker;

  @NonNull
  public final ComposeView rideComposeView;

  @NonNull
  public final ConstraintLayout rideDriverCardContainer;

  @NonNull
  public final TextView rideDriverDescription;

  @NonNull
  public final ConstraintLayout rideDriverLayout;

  @NonNull
  public final TextView rideDriverNetFare;

  @NonNull
  public final CustomPaymentIcon rideDriverPaymentIcon;

  @NonNull
  public final TextView rideDriverTaxiCompany;

  @NonNull
  public final TextView rideDriverTotalFare;

  @NonNull
  public final TextView rideHint;

  @NonNull
  public final ConstraintLayout rideLayout;

  /**
   * A FrameLayout, not a Button; bind checks only that a FrameLayout sits under this ID.
   */
  @NonNull
  public final FrameLayout rideMessageButton;

  @NonNull
  public final ImageView rideMessageIcon;

  @NonNull
  public final View rideNewMessageIcon;

  @NonNull
  public final TextView ridePhoneButton;

  @NonNull
  public final ComposeView rideStatusComposeView;

  @NonNull
  public final ComposeView shareTripComposeView;

  @NonNull
  public final TextView showMeterButton;

  @NonNull
  public final TextView tvToastMessage;

  @NonNull
  public final TextView velveRelButton;

  /**
   * Looked up as a Button, unlike the TextView fields pickupMarker and destinationMarker, so the
   * layout must declare a Button under this ID.
   */
  @NonNull
  public final Button waypointMarker;

  /**
   * Only stores what bind found and checks nothing itself. Its parameter order must match the
   * argument list at the end of bind, since many neighbours share a type and a swap would still
   * compile.
   */
  private ActivityMapBinding(@NonNull DrawerLayout rootView, @NonNull TextView codButton, @NonNull ComposeView composeView, @NonNull TextView createRideErrorToast, @NonNull TextView destinationAddress, @NonNull ImageView destinationAddressArrow, @NonNull TextView destinationMarker, @NonNull LinearLayout destinationMarkerDescLayout, @NonNull LayoutMapDrawerBinding drawerContent, @NonNull DrawerLayout drawerLayout, @NonNull ComposeView maintenanceCompose, @NonNull FragmentContainerView mapFragmentContainerView, @NonNull FragmentContainerView idleFragmentContainerView, @NonNull View mapLogoAdjustView, @NonNull MvlLiveLocationButton mvlLiveLocationButton, @NonNull TextView pickupMarker, @NonNull ComposeView rideComposeView, @NonNull ConstraintLayout rideDriverCardContainer, @NonNull TextView rideDriverDescription, @NonNull ConstraintLayout rideDriverLayout, @NonNull TextView rideDriverNetFare, @NonNull CustomPaymentIcon rideDriverPaymentIcon, @NonNull TextView rideDriverTaxiCompany, @NonNull TextView rideDriverTotalFare, @NonNull TextView rideHint, @NonNull ConstraintLayout rideLayout, @NonNull FrameLayout rideMessageButton, @NonNull ImageView rideMessageIcon, @NonNull View rideNewMessageIcon, @NonNull TextView ridePhoneButton, @NonNull ComposeView rideStatusComposeView, @NonNull ComposeView shareTripComposeView, @NonNull TextView showMeterButton, @NonNull TextView tvToastMessage, @NonNull TextView velveRelButton, @NonNull Button waypointMarker) {
    this.rootView = rootView;
    this.codButton = codButton;
    this.composeView = composeView;
    this.createRideErrorToast = createRideErrorToast;
    this.destinationAddress = destinationAddress;
    this.destinationAddressArrow = destinationAddressArrow;
    this.destinationMarker = destinationMarker;
    this.destinationMarkerDescLayout = destinationMarkerDescLayout;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.maintenanceCompose = maintenanceCompose;
    this.mapFragmentContainerView = mapFragmentContainerView;
    this.idleFragmentContainerView = idleFragmentContainerView;
    this.mapLogoAdjustView = mapLogoAdjustView;
    this.mvlLiveLocationButton = mvlLiveLocationButton;
    this.pickupMarker = pickupMarker;
    this.rideComposeView = rideComposeView;
    this.rideDriverCardContainer = rideDriverCardContainer;
    this.rideDriverDescription = rideDriverDescription;
    this.rideDriverLayout = rideDriverLayout;
    this.rideDriverNetFare = rideDriverNetFare;
    this.rideDriverPaymentIcon = rideDriverPaymentIcon;
    this.rideDriverTaxiCompany = rideDriverTaxiCompany;
    this.rideDriverTotalFare = rideDriverTotalFare;
    this.rideHint = rideHint;
    this.rideLayout = rideLayout;
    this.rideMessageButton = rideMessageButton;
    this.rideMessageIcon = rideMessageIcon;
    this.rideNewMessageIcon = rideNewMessageIcon;
    this.ridePhoneButton = ridePhoneButton;
    this.rideStatusComposeView = rideStatusComposeView;
    this.shareTripComposeView = shareTripComposeView;
    this.showMeterButton = showMeterButton;
    this.tvToastMessage = tvToastMessage;
    this.velveRelButton = velveRelButton;
    this.waypointMarker = waypointMarker;
  }

  /**
   * Typed as DrawerLayout rather than View, so callers get the drawer methods without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attaching, since inflate would otherwise return the
    // parent rather than the DrawerLayout root that bind casts. addView below attaches the root
    // instead, once the parent's layout params have been applied to it.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree that is already inflated. rootView must be this layout's DrawerLayout root,
   * and every ID below must be present under it.
   */
  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw, with id still
    // holding the ID just tried. So the message names the first missing view in lookup order: a
    // layout lacking both rideHint and waypointMarker reports rideHint.
    missingId: {
      id = R.id.codButton;
      // findChildViewById searches below rootView for the id and returns null when none is found;
      // the check turns that null into a break.
      TextView codButton = ViewBindings.findChildViewById(rootView, id);
      if (codButton == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.createRideErrorToast;
      TextView createRideErrorToast = ViewBindings.findChildViewById(rootView, id);
      if (createRideErrorToast == null) {
        break missingId;
      }

      id = R.id.destinationAddress;
      TextView destinationAddress = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddress == null) {
        break missingId;
      }

      id = R.id.destinationAddressArrow;
      ImageView destinationAddressArrow = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddressArrow == null) {
        break missingId;
      }

      id = R.id.destinationMarker;
      TextView destinationMarker = ViewBindings.findChildViewById(rootView, id);
      if (destinationMarker == null) {
        break missingId;
      }

      id = R.id.destinationMarkerDescLayout;
      LinearLayout destinationMarkerDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationMarkerDescLayout == null) {
        break missingId;
      }

      id = R.id.drawerContent;
      // Looked up as a plain View because only its presence is checked here; the nested bind finds
      // the views inside it.
      View drawerContentView = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentView == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so the nested binding is built even when an ID further
      // down turns out to be missing.
      LayoutMapDrawerBinding drawerContent = LayoutMapDrawerBinding.bind(drawerContentView);

      // No lookup here: the root itself is cast, so a root that is not a DrawerLayout throws
      // ClassCastException at this point, after the earlier lookups have passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.maintenanceCompose;
      // Lookups resume after the drawer steps. id is set again here, so a miss from this point on
      // reports its own ID and not drawerContent.
      ComposeView maintenanceCompose = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceCompose == null) {
        break missingId;
      }

      id = R.id.mapFragmentContainerView;
      FragmentContainerView mapFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.idleFragmentContainerView;
      FragmentContainerView idleFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (idleFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.mapLogoAdjustView;
      View mapLogoAdjustView = ViewBindings.findChildViewById(rootView, id);
      if (mapLogoAdjustView == null) {
        break missingId;
      }

      id = R.id.mvlLiveLocationButton;
      MvlLiveLocationButton mvlLiveLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (mvlLiveLocationButton == null) {
        break missingId;
      }

      id = R.id.pickupMarker;
      TextView pickupMarker = ViewBindings.findChildViewById(rootView, id);
      if (pickupMarker == null) {
        break missingId;
      }

      id = R.id.rideComposeView;
      ComposeView rideComposeView = ViewBindings.findChildViewById(rootView, id);
      if (rideComposeView == null) {
        break missingId;
      }

      id = R.id.rideDriverCardContainer;
      ConstraintLayout rideDriverCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rideDriverCardContainer == null) {
        break missingId;
      }

      id = R.id.rideDriverDescription;
      TextView rideDriverDescription = ViewBindings.findChildViewById(rootView, id);
      if (rideDriverDescription == null) {
        break missingId;
      }

      id = R.id.rideDriverLayout;
      ConstraintLayout rideDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideDriverLayout == null) {
        break missingId;
      }

      id = R.id.rideDriverNetFare;
      TextView rideDriverNetFare = ViewBindings.findChildViewById(rootView, id);
      if (rideDriverNetFare == null) {
        break missingId;
      }

      id = R.id.rideDriverPaymentIcon;
      // The same type rule as the live location button applies: the view under this ID must be a
      // CustomPaymentIcon.
      CustomPaymentIcon rideDriverPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (rideDriverPaymentIcon == null) {
        break missingId;
      }

      id = R.id.rideDriverTaxiCompany;
      TextView rideDriverTaxiCompany = ViewBindings.findChildViewById(rootView, id);
      if (rideDriverTaxiCompany == null) {
        break missingId;
      }

      id = R.id.rideDriverTotalFare;
      TextView rideDriverTotalFare = ViewBindings.findChildViewById(rootView, id);
      if (rideDriverTotalFare == null) {
        break missingId;
      }

      id = R.id.rideHint;
      TextView rideHint = ViewBindings.findChildViewById(rootView, id);
      if (rideHint == null) {
        break missingId;
      }

      id = R.id.rideLayout;
      ConstraintLayout rideLayout = ViewBindings.findChildViewById(rootView, id);
      if (rideLayout == null) {
        break missingId;
      }

      id = R.id.rideMessageButton;
      FrameLayout rideMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (rideMessageButton == null) {
        break missingId;
      }

      id = R.id.rideMessageIcon;
      ImageView rideMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (rideMessageIcon == null) {
        break missingId;
      }

      id = R.id.rideNewMessageIcon;
      // Typed only as View, like mapLogoAdjustView; bind checks only that something is present
      // under the ID.
      View rideNewMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (rideNewMessageIcon == null) {
        break missingId;
      }

      id = R.id.ridePhoneButton;
      TextView ridePhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (ridePhoneButton == null) {
        break missingId;
      }

      id = R.id.rideStatusComposeView;
      ComposeView rideStatusComposeView = ViewBindings.findChildViewById(rootView, id);
      if (rideStatusComposeView == null) {
        break missingId;
      }

      id = R.id.shareTripComposeView;
      ComposeView shareTripComposeView = ViewBindings.findChildViewById(rootView, id);
      if (shareTripComposeView == null) {
        break missingId;
      }

      id = R.id.showMeterButton;
      TextView showMeterButton = ViewBindings.findChildViewById(rootView, id);
      if (showMeterButton == null) {
        break missingId;
      }

      id = R.id.tvToastMessage;
      TextView tvToastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvToastMessage == null) {
        break missingId;
      }

      id = R.id.velveRelButton;
      TextView velveRelButton = ViewBindings.findChildViewById(rootView, id);
      if (velveRelButton == null) {
        break missingId;
      }

      id = R.id.waypointMarker;
      Button waypointMarker = ViewBindings.findChildViewById(rootView, id);
      if (waypointMarker == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded; the root is cast again and is the same
      // object as drawerLayout.
      return new ActivityMapBinding((DrawerLayout) rootView, codButton, composeView, createRideErrorToast, destinationAddress, destinationAddressArrow, destinationMarker, destinationMarkerDescLayout, drawerContent, drawerLayout, maintenanceCompose, mapFragmentContainerView, idleFragmentContainerView, mapLogoAdjustView, mvlLiveLocationButton, pickupMarker, rideComposeView, rideDriverCardContainer, rideDriverDescription, rideDriverLayout, rideDriverNetFare, rideDriverPaymentIcon, rideDriverTaxiCompany, rideDriverTotalFare, rideHint, rideLayout, rideMessageButton, rideMessageIcon, rideNewMessageIcon, ridePhoneButton, rideStatusComposeView, shareTripComposeView, showMeterButton, tvToastMessage, velveRelButton, waypointMarker);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
