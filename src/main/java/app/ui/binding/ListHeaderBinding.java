/*
 * Binds the eight required children of R.layout.list_header to final fields: status, subtitle,
 * time and title texts, badge and icon images, a footer ConstraintLayout and a RecyclerView.
 * inflate creates the layout and hands its root to bind. bind checks the children one by one and
 * throws a NullPointerException naming the first absent ID. Otherwise it returns a binding whose
 * fields stay fixed to those views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the alphabetical order of the fields, not the lookup order, and bind passes
   * its locals in this order.
   */
  private ListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeImage,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView iconImage,
      @NonNull RecyclerView itemsRecycler, @NonNull TextView statusText,
      @NonNull TextView subtitleText, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.itemsRecycler = itemsRecycler;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, while addView attaches it. A true
    // attachToParent with a null parent is not accepted.
    View root = inflater.inflate(R.layout.list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // Lookups start with status_text and end with items_recycler. If both badge_image and
    // footer_layout are absent, the message names badge_image.
    int id = 0;
    missingId: {
      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
      if (statusText == null) {
        id = R.id.status_text;
        break missingId;
      }

      ImageView badgeImage = ViewBindings.findChildViewById(rootView, R.id.badge_image);
      if (badgeImage == null) {
        id = R.id.badge_image;
        break missingId;
      }

      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.icon_image);
      if (iconImage == null) {
        id = R.id.icon_image;
        break missingId;
      }

      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        id = R.id.subtitle_text;
        break missingId;
      }

      TextView timeText = ViewBindings.findChildViewById(rootView, R.id.time_text);
      if (timeText == null) {
        id = R.id.time_text;
        break missingId;
      }

      // titleText is found by list_title_text, not title_text.
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.list_title_text);
      if (titleText == null) {
        id = R.id.list_title_text;
        break missingId;
      }

      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footer_layout);
      if (footerLayout == null) {
        id = R.id.footer_layout;
        break missingId;
      }

      // The RecyclerView is only stored; bind sets no adapter or layout manager on it.
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, R.id.items_recycler);
      if (itemsRecycler == null) {
        id = R.id.items_recycler;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, which runs after all eight lookups
      // succeed.
      return new ListHeaderBinding((ConstraintLayout) rootView, badgeImage, footerLayout, iconImage,
          itemsRecycler, statusText, subtitleText, timeText, titleText);
    }
    // The resource name of the recorded ID goes into the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
