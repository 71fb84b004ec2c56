/*
 * Holds the five child views of the ride_confirm layout under its ConstraintLayout root. Both
 * inflate overloads end in bind. bind looks up every child by id in a fixed order and either
 * builds the binding from all of them or throws, so a returned binding never holds a null view.
 */
package app.ui.binding;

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
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/** Binds R.layout.ride_confirm. */
public final class RideConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView driverNameText;

  @NonNull
  public final TextView carInfoText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MvlPrimaryButton completeButton;

  private RideConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView photoImage, @NonNull TextView driverNameText, @NonNull TextView carInfoText, @NonNull TextView messageText, @NonNull MvlPrimaryButton completeButton) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.driverNameText = driverNameText;
    this.carInfoText = carInfoText;
    this.messageText = messageText;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only supplies layout params. Attaching
    // separately keeps the inflated root, not the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.ride_confirm, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it; the
      // one-argument inflate passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below, with id
    // still holding the id that failed. So only the first missing view is reported, in the order
    // photo, name, car info, message, button.
    missingId: {
      id = R.id.photoImage;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.driverNameText;
      TextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.carInfoText;
      TextView carInfoText = ViewBindings.findChildViewById(rootView, id);
      if (carInfoText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.completeButton;
      MvlPrimaryButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new RideConfirmBinding((ConstraintLayout) rootView, photoImage, driverNameText, carInfoText, messageText, completeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
