/*
 * Binds the receipt_view layout, holding its ConstraintLayout root and twelve children, among them
 * two Guidelines and two Groups. These are ConstraintLayout helpers, and they are found by id like
 * any other view. The only inflate in this class takes three arguments, so callers pass a parent
 * or null explicitly. bind looks up the twelve ids in field order. It either returns a binding
 * with every field set or throws with the resource name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/** Binds R.layout.receipt_view. */
public final class ReceiptViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountText;

  /**
   * A Guideline is a child of the ConstraintLayout root, so it is found by the same child lookup
   * as the text views.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView netPriceText;

  @NonNull
  public final View receiptBackground;

  @NonNull
  public final View receiptHeader;

  @NonNull
  public final TextView receiptTitle;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView totalText;

  /**
   * Setting a Group's visibility applies to every view it references in the layout.
   */
  @NonNull
  public final Group normalViewGroup;

  @NonNull
  public final Group errorPaymentViewGroup;

  private ReceiptViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountText, @NonNull Guideline endGuideline, @NonNull TextView feeText, @NonNull TextView netPriceText, @NonNull View receiptBackground, @NonNull View receiptHeader, @NonNull TextView receiptTitle, @NonNull LinearLayout rowContainer, @NonNull Guideline startGuideline, @NonNull TextView totalText, @NonNull Group normalViewGroup, @NonNull Group errorPaymentViewGroup) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.endGuideline = endGuideline;
    this.feeText = feeText;
    this.netPriceText = netPriceText;
    this.receiptBackground = receiptBackground;
    this.receiptHeader = receiptHeader;
    this.receiptTitle = receiptTitle;
    this.rowContainer = rowContainer;
    this.startGuideline = startGuideline;
    this.totalText = totalText;
    this.normalViewGroup = normalViewGroup;
    this.errorPaymentViewGroup = errorPaymentViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach the root; addView does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.receipt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. If endGuideline is missing, id stays at R.id.endGuideline, the
    // message names it, and the lookups from feeText onward do not run.
    missingId: {
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.feeText;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.netPriceText;
      TextView netPriceText = ViewBindings.findChildViewById(rootView, id);
      if (netPriceText == null) {
        break missingId;
      }

      id = R.id.receiptBackground;
      View receiptBackground = ViewBindings.findChildViewById(rootView, id);
      if (receiptBackground == null) {
        break missingId;
      }

      id = R.id.receiptHeader;
      View receiptHeader = ViewBindings.findChildViewById(rootView, id);
      if (receiptHeader == null) {
        break missingId;
      }

      id = R.id.receiptTitle;
      TextView receiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptTitle == null) {
        break missingId;
      }

      id = R.id.rowContainer;
      // rowContainer must be a LinearLayout in the layout; a view of another class under this id
      // fails with ClassCastException at this assignment.
      LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.normalViewGroup;
      Group normalViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (normalViewGroup == null) {
        break missingId;
      }

      id = R.id.errorPaymentViewGroup;
      Group errorPaymentViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorPaymentViewGroup == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ReceiptViewBinding((ConstraintLayout) rootView, amountText, endGuideline, feeText, netPriceText, receiptBackground, receiptHeader, receiptTitle, rowContainer, startGuideline, totalText, normalViewGroup, errorPaymentViewGroup);
    }
    // The resource name of the id left in id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
