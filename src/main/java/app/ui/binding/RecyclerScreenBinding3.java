/*
 * Gives typed access to the recycler_screen layout. inflate builds the tree and passes its root to
 * bind. bind finds five required children, wraps the one at header_binding in a ToolbarBinding,
 * and reuses the root itself as containerLayout. Because of that reuse, containerLayout and
 * getRoot return the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class RecyclerScreenBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ToolbarBinding headerBinding;

  /**
   * The same object as rootView. It is never looked up, so it can never be the view a missing-view
   * error reports.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView titleView;

  private RecyclerScreenBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout contentLayout, @NonNull ToolbarBinding headerBinding,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the recycler_screen root, not the parent, reaches bind. parent must
    // not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The header is checked as a plain View first, so a missing include is reported as
      // header_binding.
      id = R.id.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Only the resulting ToolbarBinding is kept; the raw header view is not stored in any field.
      ToolbarBinding binding_headerBinding = ToolbarBinding.bind(headerBinding);

      // No lookup and no change to id: the root is cast directly. If the layout's root is not a
      // ConstraintLayout, this throws ClassCastException before title_view is ever checked.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new RecyclerScreenBinding3((ConstraintLayout) rootView, backButton, recyclerView,
          contentLayout, binding_headerBinding, containerLayout, titleView);
    }
    // If title_view is absent, id was last set to R.id.title_view, because the containerLayout
    // step leaves id untouched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
