/*
 * Maps fragment_order_location_search onto twenty-one typed view fields under a FrameLayout root:
 * layouts, EditTexts, TextViews, ImageViews and one RecyclerView. inflate builds the tree
 * detached, appends it to a parent when asked, and passes it to bind. bind looks up the ids in
 * field order, stopping at the first absent one and throwing with its resource name. Because the
 * private constructor is reached only after every lookup succeeds, each public field is non-null
 * for the life of the binding. The class keeps no other state and wires no listeners or adapters
 * to any view.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Typed handles to the views of R.layout.fragment_order_location_search that OrderLocationSearchFragment looks up.
 */
public final class FragmentOrderLocationSearchBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is bind's argument cast to FrameLayout, so the
   * layout's root must be that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields are declared in the order bind finds them. That order matters only for which id a
   * failed bind reports.
   */
  @NonNull
  public final LinearLayout layoutOrderLocationContainer;

  @NonNull
  public final LinearLayout layoutOrderLocationSearch;

  @NonNull
  public final TextView buttonOrderLocationCancel;

  /**
   * The pickup, waypoint and destination fields are typed EditText. A view under those ids that is
   * not an EditText fails bind with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final EditText editOrderLocationPickup;

  @NonNull
  public final TextView buttonOrderLocationClearPickup;

  @NonNull
  public final ImageView iconOrderLocationToWaypoint;

  @NonNull
  public final EditText editOrderLocationWaypoint;

  @NonNull
  public final TextView buttonOrderLocationClearWaypoint;

  @NonNull
  public final TextView buttonOrderLocationRemoveWaypoint;

  @NonNull
  public final ImageView iconOrderLocationToDestination;

  @NonNull
  public final EditText editOrderLocationDestination;

  @NonNull
  public final TextView buttonOrderLocationClearDestination;

  @NonNull
  public final TextView buttonOrderLocationRemoveDestination;

  @NonNull
  public final TextView buttonOrderLocationAddWaypoint;

  @NonNull
  public final LinearLayout layoutOrderLocationShortcut;

  @NonNull
  public final TextView buttonOrderLocationHome;

  @NonNull
  public final TextView buttonOrderLocationOffice;

  @NonNull
  public final TextView buttonOrderLocationAirport;

  @NonNull
  public final TextView buttonOrderLocationFavorite;

  /**
   * The only RecyclerView here; the binding supplies no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerAutocompleteResult;

  /**
   * Looked up last, so it is reported missing only when all twenty earlier views exist.
   */
  @NonNull
  public final TextView mapButton;

  /**
   * Private, and stores each argument unchanged. bind is its one caller and passes the twenty-one
   * views in the order it found them.
   */
  private FragmentOrderLocationSearchBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutOrderLocationContainer, @NonNull LinearLayout layoutOrderLocationSearch, @NonNull TextView buttonOrderLocationCancel, @NonNull EditText editOrderLocationPickup, @NonNull TextView buttonOrderLocationClearPickup, @NonNull ImageView iconOrderLocationToWaypoint, @NonNull EditText editOrderLocationWaypoint, @NonNull TextView buttonOrderLocationClearWaypoint, @NonNull TextView buttonOrderLocationRemoveWaypoint, @NonNull ImageView iconOrderLocationToDestination, @NonNull EditText editOrderLocationDestination, @NonNull TextView buttonOrderLocationClearDestination, @NonNull TextView buttonOrderLocationRemoveDestination, @NonNull TextView buttonOrderLocationAddWaypoint, @NonNull LinearLayout layoutOrderLocationShortcut, @NonNull TextView buttonOrderLocationHome, @NonNull TextView buttonOrderLocationOffice, @NonNull TextView buttonOrderLocationAirport, @NonNull TextView buttonOrderLocationFavorite, @NonNull RecyclerView recyclerAutocompleteResult, @NonNull TextView mapButton) {
    this.rootView = rootView;
    this.layoutOrderLocationContainer = layoutOrderLocationContainer;
    this.layoutOrderLocationSearch = layoutOrderLocationSearch;
    this.buttonOrderLocationCancel = buttonOrderLocationCancel;
    this.editOrderLocationPickup = editOrderLocationPickup;
    this.buttonOrderLocationClearPickup = buttonOrderLocationClearPickup;
    this.iconOrderLocationToWaypoint = iconOrderLocationToWaypoint;
    this.editOrderLocationWaypoint = editOrderLocationWaypoint;
    this.buttonOrderLocationClearWaypoint = buttonOrderLocationClearWaypoint;
    this.buttonOrderLocationRemoveWaypoint = buttonOrderLocationRemoveWaypoint;
    this.iconOrderLocationToDestination = iconOrderLocationToDestination;
    this.editOrderLocationDestination = editOrderLocationDestination;
    this.buttonOrderLocationClearDestination = buttonOrderLocationClearDestination;
    this.buttonOrderLocationRemoveDestination = buttonOrderLocationRemoveDestination;
    this.buttonOrderLocationAddWaypoint = buttonOrderLocationAddWaypoint;
    this.layoutOrderLocationShortcut = layoutOrderLocationShortcut;
    this.buttonOrderLocationHome = buttonOrderLocationHome;
    this.buttonOrderLocationOffice = buttonOrderLocationOffice;
    this.buttonOrderLocationAirport = buttonOrderLocationAirport;
    this.buttonOrderLocationFavorite = buttonOrderLocationFavorite;
    this.recyclerAutocompleteResult = recyclerAutocompleteResult;
    this.mapButton = mapButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the return is the layout root that bind needs. parent is still
    // passed so the root's layout params come from the XML. It must be non-null when
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_order_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderLocationSearchBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it holds the id that failed. Example: if
    // edit_order_location_waypoint is absent, the six lookups before it succeed, id holds
    // R.id.edit_order_location_waypoint, and the fourteen after it never run.
    int id;
    // Breaking out of this labeled block is the only way to reach the throw; a full pass returns
    // from inside it.
    missingId: {
      id = R.id.layout_order_location_container;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id. The result is cast to the variable's type, so a view of the wrong class throws
      // ClassCastException here.
      LinearLayout layoutOrderLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderLocationContainer == null) {
        break missingId;
      }
      id = R.id.layout_order_location_search;
      LinearLayout layoutOrderLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderLocationSearch == null) {
        break missingId;
      }
      id = R.id.button_order_location_cancel;
      TextView buttonOrderLocationCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationCancel == null) {
        break missingId;
      }
      id = R.id.edit_order_location_pickup;
      EditText editOrderLocationPickup = ViewBindings.findChildViewById(rootView, id);
      if (editOrderLocationPickup == null) {
        break missingId;
      }
      id = R.id.button_order_location_clear_pickup;
      TextView buttonOrderLocationClearPickup = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationClearPickup == null) {
        break missingId;
      }
      id = R.id.icon_order_location_to_waypoint;
      ImageView iconOrderLocationToWaypoint = ViewBindings.findChildViewById(rootView, id);
      if (iconOrderLocationToWaypoint == null) {
        break missingId;
      }
      id = R.id.edit_order_location_waypoint;
      EditText editOrderLocationWaypoint = ViewBindings.findChildViewById(rootView, id);
      if (editOrderLocationWaypoint == null) {
        break missingId;
      }
      id = R.id.button_order_location_clear_waypoint;
      TextView buttonOrderLocationClearWaypoint = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationClearWaypoint == null) {
        break missingId;
      }
      id = R.id.button_order_location_remove_waypoint;
      TextView buttonOrderLocationRemoveWaypoint = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationRemoveWaypoint == null) {
        break missingId;
      }
      id = R.id.icon_order_location_to_destination;
      ImageView iconOrderLocationToDestination = ViewBindings.findChildViewById(rootView, id);
      if (iconOrderLocationToDestination == null) {
        break missingId;
      }
      id = R.id.edit_order_location_destination;
      EditText editOrderLocationDestination = ViewBindings.findChildViewById(rootView, id);
      if (editOrderLocationDestination == null) {
        break missingId;
      }
      id = R.id.button_order_location_clear_destination;
      TextView buttonOrderLocationClearDestination = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationClearDestination == null) {
        break missingId;
      }
      id = R.id.button_order_location_remove_destination;
      TextView buttonOrderLocationRemoveDestination = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationRemoveDestination == null) {
        break missingId;
      }
      id = R.id.button_order_location_add_waypoint;
      TextView buttonOrderLocationAddWaypoint = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationAddWaypoint == null) {
        break missingId;
      }
      // The shortcut layout and its four buttons are checked after every input row, so a missing
      // input is reported before any of them.
      id = R.id.layout_order_location_shortcut;
      LinearLayout layoutOrderLocationShortcut = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderLocationShortcut == null) {
        break missingId;
      }
      id = R.id.button_order_location_home;
      TextView buttonOrderLocationHome = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationHome == null) {
        break missingId;
      }
      id = R.id.button_order_location_office;
      TextView buttonOrderLocationOffice = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationOffice == null) {
        break missingId;
      }
      id = R.id.button_order_location_airport;
      TextView buttonOrderLocationAirport = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationAirport == null) {
        break missingId;
      }
      id = R.id.button_order_location_favorite;
      TextView buttonOrderLocationFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderLocationFavorite == null) {
        break missingId;
      }
      id = R.id.recycler_autocomplete_result;
      RecyclerView recyclerAutocompleteResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAutocompleteResult == null) {
        break missingId;
      }
      id = R.id.map_button;
      TextView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }
      // Reached only after all twenty-one lookups return non-null. The FrameLayout cast throws
      // ClassCastException if the layout root changes type.
      return new FragmentOrderLocationSearchBinding((FrameLayout) rootView, layoutOrderLocationContainer, layoutOrderLocationSearch, buttonOrderLocationCancel, editOrderLocationPickup, buttonOrderLocationClearPickup, iconOrderLocationToWaypoint, editOrderLocationWaypoint, buttonOrderLocationClearWaypoint, buttonOrderLocationRemoveWaypoint, iconOrderLocationToDestination, editOrderLocationDestination, buttonOrderLocationClearDestination, buttonOrderLocationRemoveDestination, buttonOrderLocationAddWaypoint, layoutOrderLocationShortcut, buttonOrderLocationHome, buttonOrderLocationOffice, buttonOrderLocationAirport, buttonOrderLocationFavorite, recyclerAutocompleteResult, mapButton);
    }
    // getResourceName yields package:id/entry, so the message names the id as written in the XML
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the NonNull return annotation true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
