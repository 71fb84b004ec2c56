/*
 * Binds the card_detail layout's root ConstraintLayout and thirteen views found under it (text
 * views, two LinearLayouts, a MaterialCardView, an inner ConstraintLayout, an image and a plain
 * separator view) to public final fields. inflate inflates the layout and passes its root to bind.
 * bind resolves every id in a fixed order and builds the binding only if all of them are found.
 * Several field names differ from the ids they are read from, so the bind method is the place that
 * shows which view each field really holds.
 */
package app.ui.binding;

import io.cyvenor.tada.rider.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * @noinspection ALL
 */
public final class CardDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. The public fields hold views found beneath it, never the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout badgesLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final View separator;

  private CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout detailsLayout, @NonNull TextView valueText,
      @NonNull MaterialCardView cardView, @NonNull TextView labelText, @NonNull TextView statusText,
      @NonNull LinearLayout badgesLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull TextView subtitleText, @NonNull TextView footerText,
      @NonNull TextView captionText, @NonNull View separator) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.valueText = valueText;
    this.cardView = cardView;
    this.labelText = labelText;
    this.statusText = statusText;
    this.badgesLayout = badgesLayout;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.captionText = captionText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and any attaching is done by hand below. A true
    // attachToParent requires a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // Every lookup sets id first and breaks on null. After the block, id therefore names the first
    // missing view in this order, even when later ones are missing too.
    missingId: {
      // titleText is read from cardTitle. Most fields here follow this pattern of a card-prefixed
      // id, for example valueText from cardValue and labelText from cardLabel.
      id = R.id.cardTitle;
      // findChildViewById is generic, so the assignment to TextView throws ClassCastException if
      // the view with this id has some other type.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardDetails;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.cardValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // cardView is looked up beneath rootView like every other field, so the MaterialCardView is
      // a descendant of the root and not the root itself.
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // statusText, badgesLayout and contentLayout use ids that match their field names, unlike
      // the card-prefixed fields around them.
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.badgesLayout;
      LinearLayout badgesLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgesLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.cardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.cardCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.cardSeparator;
      // separator is typed only as View, so any widget type carrying the cardSeparator id
      // satisfies this check.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. The null check
      // above does not cover the root's own type.
      return new CardDetailBinding((ConstraintLayout) rootView, titleText, detailsLayout, valueText,
          cardView, labelText, statusText, badgesLayout, contentLayout, iconImage, subtitleText,
          footerText, captionText, separator);
    }
    // getResourceName maps the id to its "package:id/name" string for the message, and a
    // NullPointerException is thrown with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
