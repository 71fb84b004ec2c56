/*
 * Gives typed access to the icon_row layout. bind looks up eight required children, four icons,
 * three labels and one constraint Group, and stores them in final fields. inflate creates the tree
 * from R.layout.icon_row, may attach it, and delegates to bind; the one-argument overload passes
 * no parent and no attach.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final Group badgeGroup;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final TextView labelFour;

  /**
   * Called only from bind, which passes arguments in lookup order. badgeGroup takes the view at
   * R.id.group_badge, and the other fields take the ids with the iv_ and tv_ prefixes.
   */
  private IconRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconOne,
      @NonNull TextView labelOne, @NonNull ImageView iconTwo, @NonNull TextView labelTwo,
      @NonNull ImageView iconThree, @NonNull Group badgeGroup, @NonNull ImageView iconFour,
      @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.labelOne = labelOne;
    this.iconTwo = iconTwo;
    this.labelTwo = labelTwo;
    this.iconThree = iconThree;
    this.badgeGroup = badgeGroup;
    this.iconFour = iconFour;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated for the root; the caller supplies them
    // when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the next step, so bind receives
    // the icon_row root rather than the parent.
    View root = inflater.inflate(R.layout.icon_row, parent, false);
    // parent must not be null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // Each id is stored before its lookup. For example, if tv_label_two is absent, id equals
      // R.id.tv_label_two when the block is left, and the later four lookups never run.
      id = R.id.iv_icon_one;
      ImageView ivIconOne = ViewBindings.findChildViewById(rootView, id);
      if (ivIconOne == null) {
        break missingId;
      }

      id = R.id.tv_label_one;
      TextView tvLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOne == null) {
        break missingId;
      }

      id = R.id.iv_icon_two;
      ImageView ivIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTwo == null) {
        break missingId;
      }

      id = R.id.tv_label_two;
      TextView tvLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTwo == null) {
        break missingId;
      }

      id = R.id.iv_icon_three;
      ImageView ivIconThree = ViewBindings.findChildViewById(rootView, id);
      if (ivIconThree == null) {
        break missingId;
      }

      id = R.id.group_badge;
      Group groupBadge = ViewBindings.findChildViewById(rootView, id);
      if (groupBadge == null) {
        break missingId;
      }

      id = R.id.iv_icon_four;
      ImageView ivIconFour = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFour == null) {
        break missingId;
      }

      id = R.id.tv_label_four;
      TextView tvLabelFour = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFour == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The top element of icon_row must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new IconRowBinding((ConstraintLayout) rootView, ivIconOne, tvLabelOne, ivIconTwo,
          tvLabelTwo, ivIconThree, groupBadge, ivIconFour, tvLabelFour);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
