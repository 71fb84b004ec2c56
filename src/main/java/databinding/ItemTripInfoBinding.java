/*
 * Gives typed access to the two text views of an item_trip_info row under a ConstraintLayout root;
 * both inflate methods end in bind, which requires both views and throws naming the first missing
 * one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.item_trip_info, one label and value row of a trip's details.
 */
public final class ItemTripInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Private, so instances come only from bind after both lookups succeed.
   */
  private ItemTripInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given: the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater receives parent only to build layout params; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_trip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripInfoBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress; title is checked before value, so a layout missing
    // both reports the title.
    int id;
    missingId: {
      id = R.id.item_trip_info_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.item_trip_info_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      return new ItemTripInfoBinding((ConstraintLayout) rootView, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
