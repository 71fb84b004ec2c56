/*
 * Inflates or attaches to a checkable row layout and keeps typed references to its twelve child
 * views plus the root. Both paths end in bind. It looks up every child by resource id in a fixed
 * order, then either builds the binding through the private constructor or throws, so an instance
 * exists only when every view was found. All fields are final and set once, so the binding is a
 * read-only index into a view tree that the caller owns and must keep alive.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckableItemBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView arrowView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Held as a Barrier, a layout helper that draws nothing itself; it is bound like the other
   * views, so a missing barrier also makes bind fail.
   */
  @NonNull
  public final Barrier textBarrier;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView valueView;

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final AppCompatTextView detailView;

  @NonNull
  public final AppCompatTextView footerView;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null.
   */
  private CheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull CheckBox checkBox, @NonNull AppCompatImageView iconView,
      @NonNull AppCompatImageView arrowView, @NonNull AppCompatTextView titleView,
      @NonNull Barrier textBarrier, @NonNull AppCompatTextView subtitleView,
      @NonNull AppCompatTextView valueView, @NonNull AppCompatTextView captionView,
      @NonNull AppCompatTextView detailView, @NonNull AppCompatTextView footerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.checkBox = checkBox;
    this.iconView = iconView;
    this.arrowView = arrowView;
    this.titleView = titleView;
    this.textBarrier = textBarrier;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.captionView = captionView;
    this.detailView = detailView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater build layout params from parent
    // when one is given. Attachment is left to the explicit addView below, so the returned root is
    // the layout's own top view rather than the parent.
    View root = inflater.inflate(2131493197, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was
    // absent. For example, if checkBox is not found, the nine later lookups are skipped and the
    // message names the checkBox resource.
    missingId: {
      id = 2131296754;
      // findChildViewById searches below rootView, so a view whose id sits on the root itself is
      // not matched here.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296882;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131296899;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131297492;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131297494;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = 2131298312;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131298322;
      Barrier textBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textBarrier == null) {
        break missingId;
      }

      id = 2131298837;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131298858;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = 2131298863;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = 2131298866;
      AppCompatTextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = 2131298877;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // with ClassCastException, and only after all twelve lookups have succeeded.
      return new CheckableItemBinding((ConstraintLayout) rootView, contentLayout, headerLayout,
          checkBox, iconView, arrowView, titleView, textBarrier, subtitleView, valueView,
          captionView, detailView, footerView);
    }
    // Reached only through a break; getResourceName turns the saved numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
