/*
 * Binds a LinearLayout-rooted row with two plain views named upperLine and lowerLine, an icon and
 * two text views. inflate creates the row and passes its root to bind. bind looks up the five
 * children in declaration order and builds the binding only when every one is present; the first
 * missing child ends the lookups with a NullPointerException naming its id.
 */
package databinding;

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
 * Typed handles to the views of R.layout.ride_row that its callers look up.
 */
public final class RideRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under upper_line without a cast failure;
   * lowerLine is handled the same way.
   */
  @NonNull
  public final View upperLine;

  @NonNull
  public final View lowerLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView addressDetail;

  private RideRowBinding(@NonNull LinearLayout rootView, @NonNull View upperLine, @NonNull View lowerLine, @NonNull ImageView icon, @NonNull TextView text, @NonNull TextView addressDetail) {
    this.rootView = rootView;
    this.upperLine = upperLine;
    this.lowerLine = lowerLine;
    this.icon = icon;
    this.text = text;
    this.addressDetail = addressDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root has no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so bind gets the row's own root; addView attaches it afterwards and
    // requires a non-null parent when attaching.
    View root = inflater.inflate(R.layout.ride_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.upper_line;
      View upperLine = ViewBindings.findChildViewById(rootView, id);
      if (upperLine == null) {
        break missingId;
      }
      id = R.id.lower_line;
      View lowerLine = ViewBindings.findChildViewById(rootView, id);
      if (lowerLine == null) {
        break missingId;
      }
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.address_detail;
      TextView addressDetail = ViewBindings.findChildViewById(rootView, id);
      if (addressDetail == null) {
        break missingId;
      }
      return new RideRowBinding((LinearLayout) rootView, upperLine, lowerLine, icon, text, addressDetail);
    }
    // Example: if upper_line, lower_line and icon are found but text is not, id holds R.id.text
    // and address_detail is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
