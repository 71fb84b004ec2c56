/*
 * Binds R.layout.scroll_detail: an action button, bottom and title texts, an avatar image, a
 * NestedScrollView and an included toolbar wrapped in ToolbarBinding. inflate passes the new root
 * to bind. bind checks the children in order and throws a NullPointerException naming the first
 * absent ID. contentLayout is not looked up: it is the root, so it and getRoot refer to the same
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ToolbarBinding infoInclude;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so an instance only comes from bind, after every child is found.
   */
  private ScrollDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView bottomText, @NonNull ImageView avatarImage,
      @NonNull ConstraintLayout contentLayout, @NonNull ToolbarBinding infoInclude,
      @NonNull NestedScrollView scrollView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomText = bottomText;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.infoInclude = infoInclude;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView then attaches the root and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Lookups run action_button, bottom_text, avatar_image, info_include, scroll_view, title_text.
    // The first one that fails is the ID reported.
    int id = 0;
    missingId: {
      Button actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
      if (actionButton == null) {
        id = R.id.action_button;
        break missingId;
      }

      // This cast sits after the action_button check. A root that is not a ConstraintLayout but
      // does contain action_button fails here with a ClassCastException before the remaining views
      // are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      TextView bottomText = ViewBindings.findChildViewById(rootView, R.id.bottom_text);
      if (bottomText == null) {
        id = R.id.bottom_text;
        break missingId;
      }

      ImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatar_image);
      if (avatarImage == null) {
        id = R.id.avatar_image;
        break missingId;
      }

      View infoInclude = ViewBindings.findChildViewById(rootView, R.id.info_include);
      if (infoInclude == null) {
        id = R.id.info_include;
        break missingId;
      }
      // The include is bound as soon as it is found, so ToolbarBinding.bind runs before
      // scroll_view and title_text are checked.
      ToolbarBinding binding_infoInclude = ToolbarBinding.bind(infoInclude);

      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        id = R.id.scroll_view;
        break missingId;
      }

      // titleText uses the ID title_text, while ListHeaderBinding uses list_title_text.
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }

      // rootView and contentLayout are the same object here.
      return new ScrollDetailBinding((ConstraintLayout) rootView, actionButton, bottomText, avatarImage, contentLayout, binding_infoInclude, scrollView, titleText);
    }
    // The recorded ID becomes a readable resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
