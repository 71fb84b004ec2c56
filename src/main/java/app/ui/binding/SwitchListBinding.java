/*
 * Binds a layout combining a ConstraintLayout section, an IosSwitchView, a divider, an included
 * toolbar, a RecyclerView and two text views under a ConstraintLayout root. The inflate overloads
 * lead to bind, which checks the seven children in order and wraps the included layout with
 * ToolbarBinding.bind midway. A binding is built only after every lookup has returned a view.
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

import io.cyvenor.tada.rider.view.custom.IosSwitchView;

public final class SwitchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The result of findChildViewById is cast to IosSwitchView on assignment, so a view of another
   * type under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final IosSwitchView switchView;

  @NonNull
  public final View dividerView;

  /**
   * A nested binding over the included layout rather than the raw View.
   */
  @NonNull
  public final ToolbarBinding includedLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView footerView;

  private SwitchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull IosSwitchView switchView,
      @NonNull View dividerView, @NonNull ToolbarBinding includedLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyView,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.switchView = switchView;
    this.dividerView = dividerView;
    this.includedLayout = includedLayout;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. Attachment happens only
    // through the addView below, which needs a non-null parent.
    View root = inflater.inflate(2131492921, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchListBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // A break leaves id at the failed lookup. For example, if dividerView is absent, the included
    // layout, the list and both text views are never looked up and the message names the divider
    // resource.
    missingId: {
      id = 2131296587;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296588;
      IosSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = 2131297010;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131297410;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // An exception thrown by ToolbarBinding.bind leaves this method directly, skipping the
      // remaining three lookups and the missing-id message.
      ToolbarBinding binding = ToolbarBinding.bind(includedLayout);

      id = 2131298392;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131298826;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131298861;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, and the nested toolbar binding takes the place of
      // the included view.
      return new SwitchListBinding((ConstraintLayout) rootView, contentLayout, switchView,
          dividerView, binding, recyclerView, emptyView, footerView);
    }
    // Only a break reaches this line, so id always holds an id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
