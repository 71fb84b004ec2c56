/*
 * Gives typed access to a ConstraintLayout tree that hosts six ComposeView slots, a Guideline, a
 * FragmentContainerView and a nested ConstraintLayout. bind is the only factory: it resolves the
 * nine children by ID one after another, stores them through the private constructor and returns
 * the binding. getRoot returns the view that was passed in. No inflate method exists, so the
 * caller inflates the layout and must pass a root that is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ComposeView composeView2;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ComposeView composeView3;

  @NonNull
  public final ComposeView composeView4;

  @NonNull
  public final ComposeView composeView5;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ComposeView composeView6;

  /**
   * Found by ID as a child, so it is a separate view from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private ComposeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ComposeView composeView2,
      @NonNull Guideline guideline, @NonNull ComposeView composeView3,
      @NonNull ComposeView composeView4, @NonNull ComposeView composeView5,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ComposeView composeView6,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.composeView2 = composeView2;
    this.guideline = guideline;
    this.composeView3 = composeView3;
    this.composeView4 = composeView4;
    this.composeView5 = composeView5;
    this.fragmentContainer = fragmentContainer;
    this.composeView6 = composeView6;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeLayoutBinding bind(@NonNull View view) {
    // Keeps the ID of the current lookup, so a failed lookup can still be named after the break.
    int id;
    // A missing required view breaks out to the exception below.
    missingId: {
      // The order of these checks decides which view is reported. For example, with composeView2
      // and composeView6 both missing, only composeView2 is named, because it is checked second
      // and composeView6 eighth.
      id = 2131296503;
      ComposeView composeView = ViewBindings.findChildViewById(view, id);
      if (composeView == null) {
        break missingId;
      }

      id = 2131296566;
      ComposeView composeView2 = ViewBindings.findChildViewById(view, id);
      if (composeView2 == null) {
        break missingId;
      }

      id = 2131297290;
      Guideline guideline = ViewBindings.findChildViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131297366;
      ComposeView composeView3 = ViewBindings.findChildViewById(view, id);
      if (composeView3 == null) {
        break missingId;
      }

      id = 2131297643;
      ComposeView composeView4 = ViewBindings.findChildViewById(view, id);
      if (composeView4 == null) {
        break missingId;
      }

      id = 2131297767;
      ComposeView composeView5 = ViewBindings.findChildViewById(view, id);
      if (composeView5 == null) {
        break missingId;
      }

      id = 2131298565;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131298760;
      ComposeView composeView6 = ViewBindings.findChildViewById(view, id);
      if (composeView6 == null) {
        break missingId;
      }

      id = 2131298983;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all nine lookups succeeded.
      return new ComposeLayoutBinding((ConstraintLayout) view, composeView, composeView2, guideline,
          composeView3, composeView4, composeView5, fragmentContainer, composeView6, contentLayout);
    }
    // Turns the failing numeric ID into a package:type/entry resource name for the message.
    // getResourceName throws Resources.NotFoundException if the ID has no such name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
