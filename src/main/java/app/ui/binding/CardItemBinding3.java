/*
 * Gives callers typed access to the children of the card_item layout, so they need no lookups of
 * their own. inflate builds the tree from R.layout.card_item, may add it to a parent, and hands
 * the root to bind. bind resolves each required child by id and passes them, with the root cast to
 * ConstraintLayout, to the private constructor. Every field is final and set once, and getRoot
 * returns the same root view that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.cyvenor.tada.rider.R;

public final class CardItemBinding3 implements ViewBinding {
  /**
   * Private and reached only through getRoot; it holds the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final Group metaGroup;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatImageView progressLayout;

  @NonNull
  public final ConstraintLayout playLayout;

  @NonNull
  public final Group connectedGroup;

  @NonNull
  public final AppCompatTextView disconnectedLabel;

  /**
   * Private, so instances come only from bind. Each parameter is stored in the field of the same
   * name, so the argument order in bind's final call must match this list.
   */
  private CardItemBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarImage, @NonNull Group metaGroup,
      @NonNull AppCompatTextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatImageView thumbnailImage,
      @NonNull AppCompatImageView iconImage, @NonNull ConstraintLayout footerLayout,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatImageView arrowImage,
      @NonNull MaterialCardView cardView, @NonNull AppCompatTextView actionText,
      @NonNull AppCompatImageView progressLayout, @NonNull ConstraintLayout playLayout,
      @NonNull Group connectedGroup, @NonNull AppCompatTextView disconnectedLabel) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.metaGroup = metaGroup;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.thumbnailImage = thumbnailImage;
    this.iconImage = iconImage;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.arrowImage = arrowImage;
    this.cardView = cardView;
    this.actionText = actionText;
    this.progressLayout = progressLayout;
    this.playLayout = playLayout;
    this.connectedGroup = connectedGroup;
    this.disconnectedLabel = disconnectedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attachToRoot is false. Inflate
    // would otherwise return the parent instead of the card_item root, and bind must get the
    // card_item root.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must not be
    // null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    // Eighteen required lookups run in field order. The first missing one leaves the block and is
    // reported by name.
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      // The order of these steps therefore decides which id a failure reports.
      id = R.id.avatar_image;
      // findChildViewById searches the children of rootView and their descendants. Its generic
      // result is cast to the declared type on assignment, so a view with the right id but another
      // class throws ClassCastException here.
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.meta_group;
      Group metaGroup = ViewBindings.findChildViewById(rootView, id);
      if (metaGroup == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.date_text;
      AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_text;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.action_text;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      AppCompatImageView progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.play_layout;
      ConstraintLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.connected_group;
      Group connectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (connectedGroup == null) {
        break missingId;
      }

      id = R.id.disconnected_label;
      AppCompatTextView disconnectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedLabel == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here even when every child exists.
      return new CardItemBinding3((ConstraintLayout) rootView, avatarImage, metaGroup, titleText,
          contentLayout, subtitleText, dateText, timeText, thumbnailImage, iconImage, footerLayout,
          footerText, arrowImage, cardView, actionText, progressLayout, playLayout, connectedGroup,
          disconnectedLabel);
    }
    // Reached only through a break. getResourceName turns the failing id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown instead of returning a partly filled binding, so
    // callers get either a complete object or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
