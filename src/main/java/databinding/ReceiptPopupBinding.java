/*
 * Binds a FrameLayout-rooted popup holding a close image and a DialogReceiptView. Both inflate
 * overloads end in bind, which looks up close_button and then receipt. It builds the binding only
 * if both are present and otherwise throws a NullPointerException naming the first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.DialogReceiptView;

/**
 * Typed handles to the views of R.layout.receipt_popup that its callers look up.
 */
public final class ReceiptPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final DialogReceiptView receipt;

  private ReceiptPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton, @NonNull DialogReceiptView receipt) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.receipt = receipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; the addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.receipt_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptPopupBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error message can read the id of the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.receipt;
      DialogReceiptView receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the inflated or passed root is not a
      // FrameLayout.
      return new ReceiptPopupBinding((FrameLayout) rootView, closeButton, receipt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
