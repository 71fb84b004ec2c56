/*
 * Holds direct references to the views of the avatar_item layout, so callers reach them without
 * doing their own id lookups. inflate builds the view tree and hands it to bind. bind looks up
 * seven child views by id in a fixed order, casts the root to ConstraintLayout and stores
 * everything in final fields. The root fills both the private root field and listItemLayout. If
 * any lookup returns null, bind throws instead of returning a partial object, so every field of a
 * built instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class AvatarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBgView;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final Guideline contentMargin;

  /**
   * Filled from the view with id icon, not from an id matching this field's name.
   */
  @NonNull
  public final ImageView iconMediaImage;

  /**
   * Filled from the view with id contentView. It is typed only as View, so any view class under
   * that id fits.
   */
  @NonNull
  public final View infoButton;

  /**
   * Same object as the root, because bind passes the cast root into both slots.
   */
  @NonNull
  public final ConstraintLayout listItemLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private AvatarItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBgView,
      @NonNull AppCompatImageView badgeImage, @NonNull Guideline contentMargin,
      @NonNull ImageView iconMediaImage, @NonNull View infoButton,
      @NonNull ConstraintLayout listItemLayout, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.bottomBgView = bottomBgView;
    this.badgeImage = badgeImage;
    this.contentMargin = contentMargin;
    this.iconMediaImage = iconMediaImage;
    this.infoButton = infoButton;
    this.listItemLayout = listItemLayout;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding is left to the next step so it happens at most once.
    View root = inflater.inflate(R.layout.avatar_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomBgView;
      View bottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBgView == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.contentMargin;
      Guideline contentMargin = ViewBindings.findChildViewById(rootView, id);
      if (contentMargin == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (iconMediaImage == null) {
        break missingId;
      }

      id = R.id.contentView;
      View infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. It runs after
      // the first five lookups, so a view missing among those is reported first.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new AvatarItemBinding((ConstraintLayout) rootView, bottomBgView, badgeImage,
          contentMargin, iconMediaImage, infoButton, rootView2, titleText, valueText);
    }
    // Reached only by a break, so id holds the view id that was not found. getResourceName turns
    // it into a full package:type/entry name; with titleText absent, for example, the message ends
    // in id/titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
