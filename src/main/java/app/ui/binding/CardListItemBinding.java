/*
 * Gives typed access to the views of the item_card_list layout, whose root is a LinearLayout.
 * Either inflate overload builds that layout and hands its root to bind. A caller with an already
 * inflated root can call bind directly. bind looks up ten children in a fixed order and calls the
 * private constructor only after all of them are found, so a caller gets back either a fully
 * filled object or an exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Each field refers to a view inside the tree that getRoot returns, so changes made through a
 * field act on that live view.
 */
public final class CardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmPermission;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noteText;

  /**
   * Private, so bind is the only caller, and it passes the views in this parameter order.
   */
  private CardListItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirmPermission,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView priceText,
      @NonNull TextView statusText, @NonNull TextView dateText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.btnConfirmPermission = btnConfirmPermission;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached and nothing supplies layout
    // parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. Passing
    // false makes inflate return the layout's own root rather than the parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.item_card_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    missingId: {
      // The action_button view is stored as btnConfirmPermission. The local's type casts the
      // result, so a view of another class under this id throws ClassCastException instead of
      // taking the missing-view branch.
      id = R.id.action_button;
      Button btnConfirmPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPermission == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root class fails this cast, even
      // though every lookup succeeded.
      return new CardListItemBinding((LinearLayout) rootView, btnConfirmPermission, leftIcon, rightIcon,
          titleText, subtitleText, detailText, priceText, statusText, dateText, noteText);
    }
    // This is reached only through a break, so id still holds the lookup that failed. For example,
    // a missing right_icon gives a message ending in id/right_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
