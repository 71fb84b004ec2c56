/*
 * Wraps a detail_row layout in a binding whose five fields point at the row's views under a
 * ConstraintLayout root. inflate builds the view tree, optionally adds it to a parent, and passes
 * it to bind. bind searches for each id in a fixed order and throws naming the first one it cannot
 * find.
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
 * Binds R.layout.detail_row, one stop of a ride's route: the connecting lines, its icon, name and address.
 */
public final class DetailRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view with this id passes the lookup; the same holds for lowerLine.
   */
  @NonNull
  public final View upperLine;

  @NonNull
  public final View lowerLine;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressDetail;

  private DetailRowBinding(@NonNull ConstraintLayout rootView, @NonNull View upperLine, @NonNull View lowerLine, @NonNull ImageView iconImage, @NonNull TextView nameText, @NonNull TextView addressDetail) {
    this.rootView = rootView;
    this.upperLine = upperLine;
    this.lowerLine = lowerLine;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.addressDetail = addressDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout params without attaching; when
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so when a lookup fails and breaks out, the error below can
    // name the exact missing view.
    int id;
    missingId: {
      id = R.id.detail_row_upper_line;
      View upperLine = ViewBindings.findChildViewById(rootView, id);
      if (upperLine == null) {
        break missingId;
      }
      id = R.id.detail_row_lower_line;
      View lowerLine = ViewBindings.findChildViewById(rootView, id);
      if (lowerLine == null) {
        break missingId;
      }
      id = R.id.detail_row_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.detail_row_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.detail_row_address;
      TextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded; the unchecked cast also requires the root itself
      // to be a ConstraintLayout.
      return new DetailRowBinding((ConstraintLayout) rootView, upperLine, lowerLine, iconImage, nameText, addressDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
