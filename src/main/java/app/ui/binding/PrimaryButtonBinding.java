/*
 * Binds a ConstraintLayout layout with eleven typed children, including a nested layout bound
 * through its own binding class and a custom primary button type. inflate, with or without a
 * parent, builds the tree and passes the root to bind. bind checks each child by ID in a fixed
 * order and stops at the first one missing. The included layout is first found as a plain View and
 * then handed to FragmentHostBinding2.bind, so this binding holds a nested binding object rather
 * than a bare view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class PrimaryButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageView imageView;

  /**
   * A binding object, not a view. bind builds it from the child view it found by ID.
   */
  @NonNull
  public final FragmentHostBinding2 includedLayout;

  @NonNull
  public final MvlPrimaryButton primaryButton;

  private PrimaryButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView textView, @NonNull ComposeView composeView, @NonNull TextView textView2,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull ImageView imageView,
      @NonNull FragmentHostBinding2 includedLayout, @NonNull MvlPrimaryButton primaryButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.composeView = composeView;
    this.textView2 = textView2;
    this.fragmentContainer = fragmentContainer;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.imageView = imageView;
    this.includedLayout = includedLayout;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and false, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the new root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(2131492948, parent, false);
    // Reached only from the three-argument form with true, and that case needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryButtonBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so the message below names the view that was absent.
    int id;
    // A missing required view breaks out to the exception below.
    missingId: {
      // The sequence decides which view is reported. With composeView and primaryButton both
      // absent, the message names composeView, since it is checked fourth and primaryButton last.
      id = 2131296536;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131296538;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296540;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131296568;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = 2131296876;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297240;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131297527;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131297534;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131297653;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131298068;
      View includedLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (includedLayoutView == null) {
        break missingId;
      }
      // Runs only after the included view was found. Any exception this nested bind throws
      // propagates straight out of this method and skips the missing-ID message below.
      FragmentHostBinding2 includedLayout = FragmentHostBinding2.bind(includedLayoutView);

      // Checked after the included layout, so a missing included layout is reported in preference
      // to a missing primary button.
      id = 2131298070;
      MvlPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The root is cast without a check, so it must be a ConstraintLayout or ClassCastException
      // is thrown here.
      return new PrimaryButtonBinding((ConstraintLayout) rootView, imageButton, contentLayout,
          textView, composeView, textView2, fragmentContainer, textView3, textView4, imageView,
          includedLayout, primaryButton);
    }
    // Turns the failing ID into its resource name. getResourceName throws
    // Resources.NotFoundException if the ID has no name in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
