/*
 * Binds a list screen with a title text, a nested section and a RecyclerView under a
 * ConstraintLayout root. inflate creates the tree and calls bind; bind checks the root type first,
 * then finds the children in a fixed order and throws, naming the id, at the first one that is
 * missing. The nested section is wrapped with ToolbarBinding.bind, and the root is exposed both
 * privately and as the public listLayout field.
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

public final class ListScreenBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout listLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolbarBinding includedSection;

  @NonNull
  public final RecyclerView itemsList;

  private ListScreenBinding5(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listLayout, @NonNull TextView titleText,
      @NonNull ToolbarBinding includedSection, @NonNull RecyclerView itemsList) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.titleText = titleText;
    this.includedSection = includedSection;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding5 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131492914, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding5 bind(@NonNull View rootView) {
    // Unlike the other bind methods here, the root is cast before any lookup, so a root that is
    // not a ConstraintLayout throws ClassCastException even when children are also missing.
    ConstraintLayout listLayout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = 2131297126;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The same id is used for the nested section in HeaderListBinding and RideDetailBinding, and
      // each of them wraps the found view with ToolbarBinding.bind in the same way.
      id = 2131297410;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      ToolbarBinding binding_includedSection = ToolbarBinding.bind(includedSection);

      id = 2131298357;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // listLayout is passed as both the private root and the public field, so the two refer to
      // the same object.
      return new ListScreenBinding5(listLayout, listLayout, titleText, binding_includedSection,
          itemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached through a break, with id still holding the value of the lookup that returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
