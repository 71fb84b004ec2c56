/*
 * Holds the two text views of a LinearLayout-rooted list item. inflate creates the item and passes
 * it to bind, which finds recipient_item_name_text and then recipient_item_address_text. It
 * returns a binding only when both exist and otherwise throws a NullPointerException with the
 * missing id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.recipient_item, one more recipient of a delivery: name and address.
 */
public final class RecipientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  private RecipientItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView addressText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The item is inflated with no parent, so it gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching lets bind receive the item's own root;
    // addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.recipient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientItemBinding bind(@NonNull View rootView) {
    // The last id set before a failed lookup is the one the error reports.
    int id;
    missingId: {
      id = R.id.recipient_item_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.recipient_item_address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }
      return new RecipientItemBinding((LinearLayout) rootView, nameText, addressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
