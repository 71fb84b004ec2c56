/*
 * Wraps the inflated driver card layout so callers reach its six child views through typed final
 * fields instead of repeated lookups. inflate turns the layout resource into a view tree and hands
 * the root to bind. bind finds each child by id in a fixed order and builds the binding only if
 * every one is present; otherwise it throws, naming the first absent id. The binding keeps no
 * other state, and getRoot returns the same root view that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binding for R.layout.detailed_driver_card, the driver card of DetailedDriverCardView: the taxi
 * company logo or car photo, the driver's photo, name, plate, car and acceptance rate.
 */
public final class DetailedDriverCardBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to ConstraintLayout, so binding a tree
   * with any other root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final ImageView profileView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView plateView;

  @NonNull
  public final TextView carProfileView;

  @NonNull
  public final Button rideDriverAcceptanceButton;

  private DetailedDriverCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoView,
      @NonNull ImageView profileView, @NonNull TextView nameView, @NonNull TextView plateView,
      @NonNull TextView carProfileView, @NonNull Button rideDriverAcceptanceButton) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.profileView = profileView;
    this.nameView = nameView;
    this.plateView = plateView;
    this.carProfileView = carProfileView;
    this.rideDriverAcceptanceButton = rideDriverAcceptanceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailedDriverCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater with attach set to false. This lets the root's layout
    // parameters be built for that parent, and the inflater returns the layout's own root rather
    // than the parent. When attachToParent is true the root is then added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.detailed_driver_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailedDriverCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a view is absent the break leaves id
    // holding that view's id for the error below. The lookups stop at the first miss.
    // ViewBindings.findChildViewById searches only the root's descendants, never the root itself.
    missingId: {
      id = R.id.logoView_detailed_driver_card;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.profileView_detailed_driver_card;
      ImageView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.nameView_detailed_driver_card;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.plateView_detailed_driver_card;
      TextView plateView = ViewBindings.findChildViewById(rootView, id);
      if (plateView == null) {
        break missingId;
      }

      id = R.id.carProfileView_detailed_driver_card;
      TextView carProfileView = ViewBindings.findChildViewById(rootView, id);
      if (carProfileView == null) {
        break missingId;
      }

      id = R.id.rideDriverAcceptanceButton_detailed_driver_card;
      Button rideDriverAcceptanceButton = ViewBindings.findChildViewById(rootView, id);
      if (rideDriverAcceptanceButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view, which is why every field can be marked
      // NonNull.
      return new DetailedDriverCardBinding((ConstraintLayout) rootView, logoView, profileView,
          nameView, plateView, carProfileView, rideDriverAcceptanceButton);
    }
    // Example: if only the plate view is absent, the first three lookups succeed and id is left at
    // R.id.plateView_detailed_driver_card. The message then ends with that id's full resource
    // name, in the form package:id/plateView_detailed_driver_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
