/*
 * Gives typed fields for the confirm layout's two buttons. bind looks up the confirm button, then
 * the dismiss button, and throws naming the first ID it cannot find; inflate builds the tree and
 * passes its root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.confirm, the cancel confirmation popup of the delivery driver search: confirm and dismiss buttons.
 */
public final class ConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button dismissButton;

  private ConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton, @NonNull Button dismissButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the LinearLayout root rather than the parent;
    // addView below attaches it when asked.
    View root = inflater.inflate(R.layout.confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks to the shared throw with id still set to the ID just tried. If
    // confirm_confirm_button is missing, that ID is reported and the dismiss button is never
    // looked up.
    missingId: {
      id = R.id.confirm_confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.confirm_dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }
      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new ConfirmBinding((LinearLayout) rootView, confirmButton, dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
