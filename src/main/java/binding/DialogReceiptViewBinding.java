/*
 * View binding for the receipt dialog layout. inflate builds the layout and bind looks up the fare
 * container and the total fare text under the root, keeping them as fields next to the root
 * ConstraintLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/** Binds R.layout.dialog_receipt_view. */
public final class DialogReceiptViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fareLayout;

  @NonNull
  public final TextView totalFareText;

  private DialogReceiptViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout fareLayout, @NonNull TextView totalFareText) {
    this.rootView = rootView;
    this.fareLayout = fareLayout;
    this.totalFareText = totalFareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiptViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached so bind receives the layout's own root; with attachToParent true,
    // parent must be non-null to be added to.
    View root = inflater.inflate(R.layout.dialog_receipt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiptViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out with id still holding the missing view's id, so
    // the error names it.
    missingId: {
      id = R.id.fareLayout;
      LinearLayout fareLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareLayout == null) {
        break missingId;
      }

      id = R.id.totalFareText;
      TextView totalFareText = ViewBindings.findChildViewById(rootView, id);
      if (totalFareText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogReceiptViewBinding((ConstraintLayout) rootView, fareLayout, totalFareText);
    }
    // getResourceName gives the id's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
