/*
 * Binds one option row of the add-card list: an icon, its text and a layout for description icons,
 * under a ConstraintLayout root. bind looks the three up in that order. The first missing id ends
 * the lookups with a NullPointerException carrying its resource name; otherwise the row's binding
 * holds all three.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/** Binds R.layout.add_card_option_item. */
public final class AddCardOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionText;

  /**
   * Container for the description icons; this binding only finds it and does not fill it.
   */
  @NonNull
  public final LinearLayout descIconsLayout;

  private AddCardOptionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView optionIcon, @NonNull TextView optionText, @NonNull LinearLayout descIconsLayout) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionText = optionText;
    this.descIconsLayout = descIconsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCardOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCardOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends layout params while the inflated row, not the parent, is returned; with
    // attachToParent true the row is added here and parent must be non-null.
    View root = inflater.inflate(R.layout.add_card_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCardOptionItemBinding bind(@NonNull View rootView) {
    int id;
    // If descIconsLayout is absent, for example, the icon and text are found first, id is left at
    // descIconsLayout and the error names it.
    missingId: {
      id = R.id.optionIcon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.descIconsLayout;
      LinearLayout descIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (descIconsLayout == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new AddCardOptionItemBinding((ConstraintLayout) rootView, optionIcon, optionText, descIconsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
