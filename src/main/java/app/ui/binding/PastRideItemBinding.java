/*
 * Binds one past ride list row. The binding keeps a typed reference to each required view so
 * per-item code can set text and images without lookups. The inflate overloads create the row,
 * optionally attach it, and hand its root to bind. bind checks each id in turn, then either builds
 * the binding through the private constructor or throws NullPointerException naming the first
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.past_ride_item.
 */
public final class PastRideItemBinding implements ViewBinding {
  /**
   * Row root. The cast in bind means the inflated root must be a LinearLayout. itemLayout is a
   * separate descendant found by id, because findChildViewById does not match the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView rideTimeText;

  @NonNull
  public final TextView statusIconLabel;

  @NonNull
  public final TextView personalLabelText;

  @NonNull
  public final TextView pickupText;

  @NonNull
  public final ImageView waypointIcon;

  @NonNull
  public final TextView waypointNameText;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView leaveReviewText;

  /**
   * Private, and only bind calls it after every null check, so all nine view fields are non-null.
   * Several parameters are TextView, so a swapped argument would still compile.
   */
  private PastRideItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout, @NonNull TextView rideTimeText, @NonNull TextView statusIconLabel, @NonNull TextView personalLabelText, @NonNull TextView pickupText, @NonNull ImageView waypointIcon, @NonNull TextView waypointNameText, @NonNull TextView destinationText, @NonNull TextView leaveReviewText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.rideTimeText = rideTimeText;
    this.statusIconLabel = statusIconLabel;
    this.personalLabelText = personalLabelText;
    this.pickupText = pickupText;
    this.waypointIcon = waypointIcon;
    this.waypointNameText = waypointNameText;
    this.destinationText = destinationText;
    this.leaveReviewText = leaveReviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastRideItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastRideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params. addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.past_ride_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastRideItemBinding bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    missingId: {
      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.rideTimeText;
      TextView rideTimeText = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeText == null) {
        break missingId;
      }

      id = R.id.statusIconLabel;
      TextView statusIconLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusIconLabel == null) {
        break missingId;
      }

      id = R.id.personalLabelText;
      TextView personalLabelText = ViewBindings.findChildViewById(rootView, id);
      if (personalLabelText == null) {
        break missingId;
      }

      id = R.id.pickupText;
      TextView pickupText = ViewBindings.findChildViewById(rootView, id);
      if (pickupText == null) {
        break missingId;
      }

      // The waypoint views are required like the rest, so a row for a ride without a waypoint
      // still needs them in the layout. Nothing here hides them.
      id = R.id.waypointIcon;
      ImageView waypointIcon = ViewBindings.findChildViewById(rootView, id);
      if (waypointIcon == null) {
        break missingId;
      }

      id = R.id.waypointNameText;
      TextView waypointNameText = ViewBindings.findChildViewById(rootView, id);
      if (waypointNameText == null) {
        break missingId;
      }

      id = R.id.destinationText;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      // Example: with leaveReviewText absent, the eight earlier lookups pass and id ends as
      // R.id.leaveReviewText. The message then reads Missing required view with ID: followed by a
      // name of the form package:id/leaveReviewText.
      id = R.id.leaveReviewText;
      TextView leaveReviewText = ViewBindings.findChildViewById(rootView, id);
      if (leaveReviewText == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after all nine lookups succeed.
      return new PastRideItemBinding((LinearLayout) rootView, itemLayout, rideTimeText, statusIconLabel, personalLabelText, pickupText, waypointIcon, waypointNameText, destinationText, leaveReviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
