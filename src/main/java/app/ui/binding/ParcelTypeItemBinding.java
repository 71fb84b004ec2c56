/*
 * Binds the parcel type row's icon and title. The inflate overloads inflate the row, optionally
 * attach it, and pass its root to bind. bind requires both views and a LinearLayout root.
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
 * Views of R.layout.parcel_type_item, a row of the parcel type picker (ParcelTypeAdapter): the
 * type's icon and title.
 */
public final class ParcelTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  private ParcelTypeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.parcel_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelTypeItemBinding bind(@NonNull View rootView) {
    // Both lookups run before any check, and the error text is fixed. The message therefore does
    // not say whether the icon, the title or both were missing; check the layout to tell.
    ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.parcel_type_icon);
    TextView titleView = ViewBindings.findChildViewById(rootView, R.id.parcel_type_title);
    if (iconView == null || titleView == null) {
      throw new NullPointerException("Missing required view in parcel_type_item");
    }
    // The cast throws ClassCastException if the row's root is not a LinearLayout.
    return new ParcelTypeItemBinding((LinearLayout) rootView, iconView, titleView);
  }
}
