/*
 * Binds the four views of an item_trip_status row, one ImageView and three TextViews, beneath a
 * ConstraintLayout root. Inflation always ends in bind. bind finds each view by id in the order
 * dot, title, content, distance and throws at the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.item_trip_status, one step of a trip's status list: its dot, title, time and distance.
 */
public final class ItemTripStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only ImageView field; a view with this id of another type throws ClassCastException during
   * bind.
   */
  @NonNull
  public final ImageView dotView;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView statusContent;

  @NonNull
  public final TextView statusDistanceText;

  private ItemTripStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dotView, @NonNull TextView statusTitle, @NonNull TextView statusContent, @NonNull TextView statusDistanceText) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.statusTitle = statusTitle;
    this.statusContent = statusContent;
    this.statusDistanceText = statusDistanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and has no layout params based on a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only; attachment happens below and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_trip_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripStatusBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it still holds the failing id; for example, a layout
    // lacking only the distance text reports that id after three successful lookups.
    int id;
    missingId: {
      id = R.id.item_trip_status_dot;
      ImageView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }
      id = R.id.item_trip_status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }
      id = R.id.item_trip_status_content;
      TextView statusContent = ViewBindings.findChildViewById(rootView, id);
      if (statusContent == null) {
        break missingId;
      }
      id = R.id.item_trip_status_distance;
      TextView statusDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (statusDistanceText == null) {
        break missingId;
      }
      // The root cast is unchecked, so bind also needs the root itself to be a ConstraintLayout.
      return new ItemTripStatusBinding((ConstraintLayout) rootView, dotView, statusTitle, statusContent, statusDistanceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
