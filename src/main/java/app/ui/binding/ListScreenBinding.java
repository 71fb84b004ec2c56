/*
 * Binds the list_screen layout's root ConstraintLayout to two text views, a ListView, an inner
 * ConstraintLayout and a nested ToolbarBinding for an included toolbar. Both inflate overloads
 * inflate the layout and pass its root to bind. bind resolves the ids in order, wraps the include
 * as soon as it is found, and either builds the binding or throws, naming the first id not found.
 */
package app.ui.binding;

import io.cyvenor.tada.rider.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @noinspection ALL
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * A nested binding built from the included view, not a view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ConstraintLayout contentContainer;

  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ToolbarBinding toolbarInclude,
      @NonNull ListView listView, @NonNull ConstraintLayout contentContainer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbarInclude = toolbarInclude;
    this.listView = listView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root: a null parent with false means there are no parent layout params and
    // nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // A null from any lookup jumps past the constructor, leaving id on the first missing view.
    missingId: {
      id = R.id.listTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText is read from the header id.
      id = R.id.header;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // Only presence is checked here, and the view's type is left to ToolbarBinding.bind.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // This runs before the remaining lookups. An exception from it escapes directly, without the
      // message built below.
      ToolbarBinding binding_toolbarInclude = ToolbarBinding.bind(toolbarInclude);

      id = R.id.listView;
      // listView comes from the listView id, which is a different id from list_view below.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.list_view;
      // contentContainer is the ConstraintLayout with id list_view, not the ListView.
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new ListScreenBinding((ConstraintLayout) rootView, titleText, subtitleText,
          binding_toolbarInclude, listView, contentContainer);
    }
    // getResourceName yields "package:id/name" for the id left in id, and a NullPointerException
    // carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
