/*
 * Exposes the three parts of the edit_delivery_order layout as typed fields, one of them a nested
 * binding for an included layout. inflate creates the layout and calls bind. bind finds the
 * include first and binds it through ExpandableItemBinding, then finds the list and the button. If
 * any of them is absent, it throws with the missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ExpandableItemBinding;
import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.edit_delivery_order, the recipient reorder screen: the pickup card (an included
 * expandable_item), the recipient list and the done button.
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding rather than a view, so the include's own children are reached through it and not
   * through this class.
   */
  @NonNull
  public final ExpandableItemBinding expandableInclude;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button doneView;

  private DetailBinding(@NonNull LinearLayout rootView, @NonNull ExpandableItemBinding expandableInclude,
      @NonNull RecyclerView recyclerView, @NonNull Button doneView) {
    this.rootView = rootView;
    this.expandableInclude = expandableInclude;
    this.recyclerView = recyclerView;
    this.doneView = doneView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attached below rather than by the inflater; attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.edit_delivery_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_delivery_order_expandable_include;
      View expandableInclude = ViewBindings.findChildViewById(rootView, id);
      if (expandableInclude == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, so anything thrown while binding it escapes
      // before the recycler view and done button are checked.
      ExpandableItemBinding expandableIncludeBinding = ExpandableItemBinding.bind(expandableInclude);
      id = R.id.edit_delivery_order_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.edit_delivery_order_done_view;
      Button doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }
      // The root is cast to LinearLayout unchecked; any other root type throws ClassCastException.
      return new DetailBinding((LinearLayout) rootView, expandableIncludeBinding, recyclerView, doneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
