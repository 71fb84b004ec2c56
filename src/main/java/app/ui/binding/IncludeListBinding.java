/*
 * Inflates include_list, a ConstraintLayout root, and exposes a text view, a nested header binding
 * and a RecyclerView. The text field evmAddress is found under the title id and recyclerView under
 * itemList, so error messages use those ids. bind checks title, then header, then itemList, and
 * throws a NullPointerException naming the first one missing. The header view is wrapped by
 * IncludedLayoutBinding.bind as soon as it is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class IncludeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView evmAddress;

  /**
   * This holds the included layout's own binding; reach its views through its fields.
   */
  @NonNull
  public final IncludedLayoutBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  private IncludeListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView evmAddress,
      @NonNull IncludedLayoutBinding header, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.evmAddress = evmAddress;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the root and not the parent; addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.include_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The title id fills the evmAddress field, so if this view is missing the message names
      // title.
      id = R.id.title;
      TextView evmAddress = ViewBindings.findChildViewById(rootView, id);
      if (evmAddress == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before itemList is checked, so it runs even when the list then proves
      // to be missing; exceptions from it are not caught here.
      IncludedLayoutBinding headerBinding = IncludedLayoutBinding.bind(header);

      id = R.id.itemList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This runs only when all three lookups succeeded.
      return new IncludeListBinding((ConstraintLayout) rootView, evmAddress, headerBinding,
          recyclerView);
    }
    // Example: if title and header are found but itemList is not, the message names itemList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
