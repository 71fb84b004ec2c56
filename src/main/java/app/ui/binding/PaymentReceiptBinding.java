/*
 * Binds the payment_receipt layout. inflate builds the tree and calls bind, which looks up
 * amount_text, payment_icon, payment_receipt_view and text_date in that order. It throws a
 * NullPointerException naming the first one not found. contentLayout is never looked up: it is the
 * root itself, so it and getRoot return the same object.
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
import io.cyvenor.tada.rider.view.custom.CustomPaymentIcon;
import io.cyvenor.tada.rider.view.custom.ReceiptView;

public final class PaymentReceiptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomPaymentIcon paymentIcon;

  @NonNull
  public final ReceiptView receiptView;

  @NonNull
  public final TextView dateText;

  /**
   * contentLayout comes last here but is declared first among the view fields; bind passes the
   * cast root in this slot.
   */
  private PaymentReceiptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText,
      @NonNull CustomPaymentIcon paymentIcon, @NonNull ReceiptView receiptView,
      @NonNull TextView dateText, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.contentLayout = contentLayout;
    this.paymentIcon = paymentIcon;
    this.receiptView = receiptView;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached by the inflater; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.payment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentReceiptBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.payment_icon;
      CustomPaymentIcon paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.payment_receipt_view;
      ReceiptView receiptView = ViewBindings.findChildViewById(rootView, id);
      if (receiptView == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // This cast runs before the constructor call, after the four lookups succeed. A root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new PaymentReceiptBinding((ConstraintLayout) rootView, amountText, paymentIcon,
          receiptView, dateText, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
