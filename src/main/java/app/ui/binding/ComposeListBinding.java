/*
 * Binds a ConstraintLayout-rooted screen to typed fields: a content container, a title, a
 * ComposeView, a MvlPrimaryButton, a RecyclerView and an included toolbar. inflate builds the tree
 * and passes its root to bind. bind finds the children in a fixed id order. It hands the included
 * toolbar view to ToolbarBinding.bind, so that layout's children are reached through the nested
 * binding kept in includedBar. Any absent child makes bind throw a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class ComposeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final MvlPrimaryButton primaryButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the nested binding built from the included view, not the view itself; code that needs
   * the toolbar's children goes through this object.
   */
  @NonNull
  public final ToolbarBinding includedBar;

  private ComposeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView titleText,
      @NonNull ComposeView composeView, @NonNull MvlPrimaryButton primaryButton,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding includedBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.composeView = composeView;
    this.primaryButton = primaryButton;
    this.recyclerView = recyclerView;
    this.includedBar = includedBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root even when parent is given; attaching
    // happens by hand below, and only with a non-null parent.
    View root = inflater.inflate(2131492964, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // id is updated before every lookup, so a break from anywhere in this block leaves the failing
    // id for the error message after it.
    missingId: {
      id = 2131296413;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296414;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296819;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = 2131298121;
      MvlPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131298126;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131298750;
      // Found as a plain View, because this method only checks that the include is present; typing
      // its children is left to ToolbarBinding.bind.
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      // Runs only after the include was found and before the constructor, so includedBar is never
      // built from a null view. Whatever ToolbarBinding.bind throws is not caught by this block
      // and passes straight to the caller.
      ToolbarBinding binding_includedBar = ToolbarBinding.bind(includedBar);

      // The root cast happens only after every lookup and the nested bind have succeeded, so a
      // wrong root type can only show up once all children exist.
      return new ComposeListBinding((ConstraintLayout) rootView, contentLayout, titleText,
          composeView, primaryButton, recyclerView, binding_includedBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
