/*
 * Binds an already inflated layout with a ConstraintLayout root and exposes a button and a title
 * text; because there is no inflate method, callers build the view tree themselves and pass its
 * root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class ButtonTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button mvlButton;

  @NonNull
  public final TextView titleText;

  private ButtonTextBinding2(@NonNull ConstraintLayout rootView, @NonNull Button mvlButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.mvlButton = mvlButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTextBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mvlButton;
      Button mvlButton = ViewBindings.findChildViewById(rootView, id);
      if (mvlButton == null) {
        break missingId;
      }

      id = R.id.buttonTitleText;
      // titleText comes from the id buttonTitleText, so the field name and the layout id differ.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ButtonTextBinding2((ConstraintLayout) rootView, mvlButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
