/*
 * Turns an inflated home_payment_item layout into an object whose public fields point straight at
 * its root and twelve child views, so callers skip repeated id lookups. inflate builds the view
 * tree and hands it to bind. bind finds each child by id in a fixed order. It either builds the
 * binding through the private constructor or throws on the first id it cannot find. Because bind
 * is the only caller of the constructor, each field of a returned binding is non-null and belongs
 * to the same view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binding for one payment method row of the payment list (layout home_payment_item): the row
 * itself is paymentLayout, the root.
 */
public final class PaymentItemBinding implements ViewBinding {
  /**
   * rootView and paymentLayout are set from the same LinearLayout; rootView is what getRoot
   * returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView badgeText;

  /**
   * Declared as plain View, so callers need a cast to use anything beyond View methods on it.
   */
  @NonNull
  public final View detailViewGroup;

  @NonNull
  public final TextView subText;

  @NonNull
  public final ImageView tagImage;

  @NonNull
  public final TextView defaultText;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View cardNameContainer;

  @NonNull
  public final View badgeLayout;

  @NonNull
  public final View footerLayout;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final View trailingIconLayout;

  private PaymentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView badgeText, @NonNull View detailViewGroup, @NonNull TextView subText, @NonNull ImageView tagImage, @NonNull TextView defaultText, @NonNull TextView subtitleView, @NonNull View cardNameContainer, @NonNull View badgeLayout, @NonNull View footerLayout, @NonNull ImageView trailingIcon, @NonNull View trailingIconLayout) {
    this.rootView = rootView;
    // The root doubles as the named row view, so paymentLayout and getRoot() return the same
    // object; a change made through one is seen through the other.
    this.paymentLayout = rootView;
    this.iconView = iconView;
    this.badgeText = badgeText;
    this.detailViewGroup = detailViewGroup;
    this.subText = subText;
    this.tagImage = tagImage;
    this.defaultText = defaultText;
    this.subtitleView = subtitleView;
    this.cardNameContainer = cardNameContainer;
    this.badgeLayout = badgeLayout;
    this.footerLayout = footerLayout;
    this.trailingIcon = trailingIcon;
    this.trailingIconLayout = trailingIconLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the row, while a non-null parent still
    // supplies layout params for the root. Attachment is done by addView below instead, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the block it names the view that
    // was missing.
    int id;
    // Lookups run in declared order and stop at the first absent view. For example, if iconView is
    // found but badgeText is not, the break leaves id at R.id.badgeText and the ten later ids are
    // never checked.
    missingId: {
      id = R.id.iconView;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is assigned to the declared type, so a view of another class under this
      // id fails with ClassCastException here.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.detailViewGroup;
      View detailViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailViewGroup == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.tagImage;
      ImageView tagImage = ViewBindings.findChildViewById(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.defaultText;
      TextView defaultText = ViewBindings.findChildViewById(rootView, id);
      if (defaultText == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.cardNameContainer;
      View cardNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardNameContainer == null) {
        break missingId;
      }

      id = R.id.badgeLayout;
      View badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      View footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.trailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.trailingIconLayout;
      View trailingIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (trailingIconLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class fails with
      // ClassCastException.
      return new PaymentItemBinding((LinearLayout) rootView, iconView, badgeText, detailViewGroup, subText, tagImage, defaultText, subtitleView, cardNameContainer, badgeLayout, footerLayout, trailingIcon, trailingIconLayout);
    }
    // getResourceName gives the full package:type/entry name of the id that broke out of the
    // block, and that name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
