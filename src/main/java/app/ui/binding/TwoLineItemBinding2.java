/*
 * Binds the two_line_item layout to its ConstraintLayout root and two TextViews. bind puts
 * R.id.tx_primary into itemCountryEmoji and R.id.tx_secondary into itemCountryText, and only the
 * three-argument inflate is offered.
 */
package app.ui.binding;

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

public final class TwoLineItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCountryEmoji;

  @NonNull
  public final TextView itemCountryText;

  private TwoLineItemBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView itemCountryEmoji,
      @NonNull TextView itemCountryText) {
    this.rootView = rootView;
    this.itemCountryEmoji = itemCountryEmoji;
    this.itemCountryText = itemCountryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching. It must not be null when attachToParent
    // is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.two_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineItemBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // If tx_primary is absent, the block is left here and tx_secondary is never looked up, so
      // the message names tx_primary.
      id = R.id.tx_primary;
      TextView txPrimary = ViewBindings.findChildViewById(rootView, id);
      if (txPrimary == null) {
        break missingId;
      }

      id = R.id.tx_secondary;
      TextView txSecondary = ViewBindings.findChildViewById(rootView, id);
      if (txSecondary == null) {
        break missingId;
      }

      return new TwoLineItemBinding2((ConstraintLayout) rootView, txPrimary, txSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
