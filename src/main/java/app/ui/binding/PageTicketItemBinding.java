/*
 * Binds the issue ticket card's three text views. It has no inflate methods; in the shown code it
 * is built only by PageLayoutBinding.bind from the included card view. It throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.page_ticket_item, the trip detail's card of the issue ticket filed about the ride:
 * its status, its creation and its issue type.
 */
public final class PageTicketItemBinding implements ViewBinding {
  /**
   * Card root. The cast in bind requires the included view to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView roleText;

  private PageTicketItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStatus, @NonNull TextView nameText, @NonNull TextView roleText) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.nameText = nameText;
    this.roleText = roleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageTicketItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run status, then name, then role, so with both name and role absent the error
      // names page_ticket_name. The exception passes up through PageLayoutBinding.bind unchanged.
      id = R.id.page_ticket_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.page_ticket_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.page_ticket_role;
      TextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }
      return new PageTicketItemBinding((LinearLayout) rootView, tvStatus, nameText, roleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
