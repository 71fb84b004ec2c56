/*
 * Binds a profile layout with an avatar image, a name, an action button, three icon-and-label
 * pairs and a divider, all under a ConstraintLayout root. bind resolves ten children by id in
 * order and throws on the first absent one. contentLayout is not looked up at all but taken from
 * the root, so it and getRoot return the same view. The private constructor stores everything in
 * final fields once bind has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nameView;

  /**
   * Holds the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MvlPrimaryButton actionButton;

  @NonNull
  public final ImageView iconOneView;

  @NonNull
  public final TextView labelOneView;

  @NonNull
  public final ImageView iconTwoView;

  @NonNull
  public final TextView labelTwoView;

  @NonNull
  public final ImageView iconThreeView;

  @NonNull
  public final TextView labelThreeView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  /**
   * contentLayout and rootView receive the same reference from bind.
   */
  private ProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarView,
      @NonNull TextView nameView, @NonNull ConstraintLayout contentLayout,
      @NonNull MvlPrimaryButton actionButton, @NonNull ImageView iconOneView,
      @NonNull TextView labelOneView, @NonNull ImageView iconTwoView,
      @NonNull TextView labelTwoView, @NonNull ImageView iconThreeView,
      @NonNull TextView labelThreeView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.iconOneView = iconOneView;
    this.labelOneView = labelOneView;
    this.iconTwoView = iconTwoView;
    this.labelTwoView = labelTwoView;
    this.iconThreeView = iconThreeView;
    this.labelThreeView = labelThreeView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the layout's own view. The addView below
    // attaches it only when requested, and then parent must be non-null.
    View root = inflater.inflate(2131493199, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break carries the failed id out to the message
    // built after the block.
    missingId: {
      id = 2131296490;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131296887;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than by id lookup, so this step never breaks out of the
      // block. If the root is not a ConstraintLayout, ClassCastException is thrown here, before
      // the remaining eight lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131298254;
      MvlPrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131298262;
      // Icons and labels are checked separately, so a missing label fails bind even when its icon
      // is present.
      ImageView iconOneView = ViewBindings.findChildViewById(rootView, id);
      if (iconOneView == null) {
        break missingId;
      }

      id = 2131298263;
      TextView labelOneView = ViewBindings.findChildViewById(rootView, id);
      if (labelOneView == null) {
        break missingId;
      }

      id = 2131298448;
      ImageView iconTwoView = ViewBindings.findChildViewById(rootView, id);
      if (iconTwoView == null) {
        break missingId;
      }

      id = 2131298449;
      TextView labelTwoView = ViewBindings.findChildViewById(rootView, id);
      if (labelTwoView == null) {
        break missingId;
      }

      id = 2131298532;
      ImageView iconThreeView = ViewBindings.findChildViewById(rootView, id);
      if (iconThreeView == null) {
        break missingId;
      }

      id = 2131298537;
      TextView labelThreeView = ViewBindings.findChildViewById(rootView, id);
      if (labelThreeView == null) {
        break missingId;
      }

      id = 2131298889;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast again here and passed twice, once as rootView and once as contentLayout.
      return new ProfileBinding((ConstraintLayout) rootView, avatarView, nameView, contentLayout,
          actionButton, iconOneView, labelOneView, iconTwoView, labelTwoView, iconThreeView,
          labelThreeView, dividerView);
    }
    // Reached only by a break, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
