/*
 * Binds the custom_payment_icon layout: a ConstraintLayout root holding one required TextView.
 * Only the three-argument inflate exists, and it passes the inflated root to bind, which returns
 * the binding or throws NullPointerException naming the missing label id.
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

/** Binds R.layout.custom_payment_icon. */
public final class CustomPaymentIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentLabel;

  private CustomPaymentIconBinding(@NonNull ConstraintLayout rootView, @NonNull TextView paymentLabel) {
    this.rootView = rootView;
    this.paymentLabel = paymentLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here; a caller with no container passes null and false.
   */
  @NonNull
  public static CustomPaymentIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true, addView attaches the root and
    // parent must not be null.
    View root = inflater.inflate(R.layout.custom_payment_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPaymentIconBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds one lookup; a null label breaks to the throw below.
    missingId: {
      id = R.id.paymentLabel;
      TextView paymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLabel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new CustomPaymentIconBinding((ConstraintLayout) rootView, paymentLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
