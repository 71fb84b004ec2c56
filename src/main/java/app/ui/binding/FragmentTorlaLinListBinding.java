/*
 * FragmentTorlaLinListBinding binds R.layout.fragment_delivery_sent_list to a LinearLayout root
 * with a RecyclerView and a TextView below it. Both inflate overloads end in bind, which finds the
 * list and then the empty text and fails on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.fragment_delivery_sent_list, a page of sent or received deliveries: the list and the text shown when it is empty.
 */
public final class FragmentTorlaLinListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDelivery;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private; bind calls it only after both lookups return non-null views.
   */
  private FragmentTorlaLinListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDelivery, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvDelivery = rvDelivery;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTorlaLinListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTorlaLinListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets it build LayoutParams without attaching; attaching follows
    // below only on request.
    View root = inflater.inflate(R.layout.fragment_delivery_sent_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; asking to attach with null throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTorlaLinListBinding bind(@NonNull View rootView) {
    // Left holding the failing id when a lookup breaks out, so the error names the right view.
    int id;
    missingId: {
      id = R.id.fragment_delivery_sent_list_rv_delivery;
      RecyclerView rvDelivery = ViewBindings.findChildViewById(rootView, id);
      if (rvDelivery == null) {
        break missingId;
      }
      id = R.id.fragment_delivery_sent_list_tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      return new FragmentTorlaLinListBinding((LinearLayout) rootView, rvDelivery, tvEmpty);
    }
    // getResourceName gives a package-qualified name such as
    // io.cyvenor.tada.rider:id/fragment_delivery_sent_list_tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
