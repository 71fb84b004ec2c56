/*
 * Binds an already-inflated view tree to typed fields. There is no inflate method, so the caller
 * supplies the root. bind looks up eight child views by ID in a fixed order. If all are found, it
 * passes them and the root, cast to ConstraintLayout, to the private constructor. A lookup that
 * returns null ends the sequence at once, and the thrown exception names that view's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by ID, so it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final Button button;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ComposeView composeView;

  private ButtonFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView textView,
      @NonNull ImageButton imageButton, @NonNull Button button,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView textView2,
      @NonNull ImageView imageView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.imageButton = imageButton;
    this.button = button;
    this.fragmentContainer = fragmentContainer;
    this.textView2 = textView2;
    this.imageView = imageView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFragmentBinding bind(@NonNull View view) {
    // Tracks the ID being resolved, so that the missing one is still known once control leaves the
    // labeled block.
    int id;
    // A missing required view breaks out to the exception below.
    missingId: {
      // Lookups run in this order, and only the first failure is reported. For example, with both
      // textView and button absent, the message names the textView ID, because textView is checked
      // second and button fourth.
      id = 2131296435;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296449;
      TextView textView = ViewBindings.findChildViewById(view, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131296788;
      ImageButton imageButton = ViewBindings.findChildViewById(view, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131296817;
      Button button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = 2131297240;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131297313;
      TextView textView2 = ViewBindings.findChildViewById(view, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297644;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297767;
      ComposeView composeView = ViewBindings.findChildViewById(view, id);
      if (composeView == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a ConstraintLayout. Otherwise ClassCastException
      // is thrown, even after every lookup has succeeded.
      return new ButtonFragmentBinding((ConstraintLayout) view, contentLayout, textView, imageButton,
          button, fragmentContainer, textView2, imageView, composeView);
    }
    // Converts the numeric ID to its resource name for the message. An ID unknown to the resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
