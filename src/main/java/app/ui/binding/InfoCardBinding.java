/*
 * Binds a card layout with a linear content area, an action button, title, subtitle and date text,
 * and a logo image. bind resolves the six children in order and throws on the first that is
 * absent; the private constructor then stores them. The action button is stored under two field
 * names. All fields are final, so the binding never changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ImageView logoView;

  /** The action button under the name the driver card reads it by (its acceptance rate). */
  @NonNull
  public final Button rideDriverAcceptanceButton;

  /**
   * Takes six child views; rideDriverAcceptanceButton has no parameter of its own and is filled
   * from actionButton.
   */
  private InfoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button actionButton,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView dateView,
      @NonNull ImageView logoView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
    this.logoView = logoView;
    // Both fields reference the same Button, so a listener or text set through either one changes
    // that single view.
    this.rideDriverAcceptanceButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root view itself is returned. It is attached via addView only
    // when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(2131493269, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // A break leaves id pointing at the failed lookup, and only that view's resource name reaches
    // the exception message.
    missingId: {
      id = 2131297569;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131298331;
      // The view found here backs both actionButton and rideDriverAcceptanceButton, so if it is
      // missing, bind fails for both names at once.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131298332;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131298334;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = 2131298339;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = 2131298342;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise a ClassCastException is
      // thrown after all six lookups have succeeded.
      return new InfoCardBinding((ConstraintLayout) rootView, contentLayout, actionButton,
          titleView, subtitleView, dateView, logoView);
    }
    // getResourceName expands the stored numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
