/*
 * Binds the cell_ride_card layout, whose root is a ConstraintLayout, to typed fields. inflate
 * builds the layout and passes its root to bind. bind checks twenty-seven children in a fixed
 * order, throws on the first absent one, and otherwise calls the private constructor. The
 * constructor stores those views and then runs ten further lookups of its own against the same
 * root, so those extra fields never pass through bind's missing-view branch. All fields point into
 * the one view tree returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.LinearLayout;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/**
 * Instances come only from bind, so every field assigned from bind's arguments refers to a view
 * that was found.
 */
public final class RideCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView nameText;

  public final ConstraintLayout photoContainer;

  public final TextView plateText;

  public final TextView modelText;

  public final ImageView avatarImage;

  public final TextView ratingText;

  public final TextView tripCountText;

  public final ImageView carImage;

  public final ConstraintLayout infoContainer;

  public final TextView fareText;

  public final CardView primaryCard;

  public final View dividerView;

  public final TextView pickupText;

  public final TextView dropoffText;

  /**
   * This field holds the view whose id is total_value, as looked up in bind.
   */
  public final TextView etaText;

  public final CardView secondaryCard;

  public final MvlPrimaryButton confirmButton;

  public final ImageView statusIcon;

  public final ConstraintLayout statusContainer;

  public final TextView statusLabel;

  public final ImageView badgeIcon;

  public final TextView timeText;

  public final TextView distanceText;

  /**
   * This field holds the view whose id is ride_price_text.
   */
  public final TextView priceText;

  public final ConstraintLayout actionContainer;

  public final View bottomDivider;

  /**
   * This is the last of the fields that bind passes in; the ones after it are filled inside the
   * constructor.
   */
  public final ConstraintLayout footerContainer;

  /**
   * Private; only bind constructs it, after every lookup succeeded. Argument order must match that
   * call. Adjacent TextView, ImageView and ConstraintLayout parameters can be swapped without a
   * compile error.
   */
  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final LinearLayout addReceiverViewContainer;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final LinearLayout deliveryCarTypeContainer;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final LinearLayout paymentTypeContainer;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final LinearLayout voucherContainer;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final TextView couponCount;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final View brariVelSeparator;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final LinearLayout brariVelLayout;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final TextView beforePriceText;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final TextView bookButtonErrorText;

  // Looked up after construction; the delivery order rows use it.
  @NonNull
  public final Button nextView;

  /**
   * Besides storing the twenty-seven views from bind, the constructor searches the tree again, so
   * constructing an instance costs ten more lookups.
   */
  private RideCardBinding(ConstraintLayout rootView, TextView nameText,
      ConstraintLayout photoContainer, TextView plateText, TextView modelText, ImageView avatarImage,
      TextView ratingText, TextView tripCountText, ImageView carImage,
      ConstraintLayout infoContainer, TextView fareText, CardView primaryCard, View dividerView,
      TextView pickupText, TextView dropoffText, TextView etaText, CardView secondaryCard,
      MvlPrimaryButton confirmButton, ImageView statusIcon, ConstraintLayout statusContainer,
      TextView statusLabel, ImageView badgeIcon, TextView timeText, TextView distanceText,
      TextView priceText, ConstraintLayout actionContainer, View bottomDivider,
      ConstraintLayout footerContainer) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.photoContainer = photoContainer;
    this.plateText = plateText;
    this.modelText = modelText;
    this.avatarImage = avatarImage;
    this.ratingText = ratingText;
    this.tripCountText = tripCountText;
    this.carImage = carImage;
    this.infoContainer = infoContainer;
    this.fareText = fareText;
    this.primaryCard = primaryCard;
    this.dividerView = dividerView;
    this.pickupText = pickupText;
    this.dropoffText = dropoffText;
    this.etaText = etaText;
    this.secondaryCard = secondaryCard;
    this.confirmButton = confirmButton;
    this.statusIcon = statusIcon;
    this.statusContainer = statusContainer;
    this.statusLabel = statusLabel;
    this.badgeIcon = badgeIcon;
    this.timeText = timeText;
    this.distanceText = distanceText;
    this.priceText = priceText;
    this.actionContainer = actionContainer;
    this.bottomDivider = bottomDivider;
    this.footerContainer = footerContainer;
    // These lookups run on the root bind already checked, after all required views were found. A
    // missing one does not produce the "Missing required view" message. A view of another class
    // under one of these ids throws ClassCastException from the constructor.
    this.addReceiverViewContainer = ViewBindings.findChildViewById(rootView, R.id.ride_card_add_receiver);
    this.deliveryCarTypeContainer = ViewBindings.findChildViewById(rootView, R.id.ride_card_delivery_car_type);
    this.paymentTypeContainer = ViewBindings.findChildViewById(rootView, R.id.ride_card_payment_type);
    this.voucherContainer = ViewBindings.findChildViewById(rootView, R.id.ride_card_voucher);
    this.couponCount = ViewBindings.findChildViewById(rootView, R.id.ride_card_coupon_count);
    this.brariVelSeparator = ViewBindings.findChildViewById(rootView, R.id.ride_card_brari_vel_separator);
    this.brariVelLayout = ViewBindings.findChildViewById(rootView, R.id.ride_card_brari_vel);
    this.beforePriceText = ViewBindings.findChildViewById(rootView, R.id.ride_card_before_price);
    this.bookButtonErrorText = ViewBindings.findChildViewById(rootView, R.id.ride_card_book_error);
    // This is the last constructor-side lookup; the view under ride_card_next must be a Button.
    this.nextView = ViewBindings.findChildViewById(rootView, R.id.ride_card_next);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. Passing false means inflate returns
    // the layout root, which bind expects.
    View root = inflater.inflate(R.layout.cell_ride_card, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideCardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    missingId: {
      id = R.id.name_text;
      // The lookup order fixes which id is reported when several are absent, since the first
      // failure ends the search.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.photo_container;
      ConstraintLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.plate_text;
      TextView plateText = ViewBindings.findChildViewById(rootView, id);
      if (plateText == null) {
        break missingId;
      }

      id = R.id.model_text;
      TextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.trip_count_text;
      TextView tripCountText = ViewBindings.findChildViewById(rootView, id);
      if (tripCountText == null) {
        break missingId;
      }

      id = R.id.car_image;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.fare_text;
      TextView fareText = ViewBindings.findChildViewById(rootView, id);
      if (fareText == null) {
        break missingId;
      }

      id = R.id.primaryCard;
      // The ids primaryCard, secondaryCard and confirmButton are written in camel case. The
      // constant names must match the layout's ids exactly.
      CardView primaryCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.pickup_text;
      TextView pickupText = ViewBindings.findChildViewById(rootView, id);
      if (pickupText == null) {
        break missingId;
      }

      id = R.id.dropoff_text;
      TextView dropoffText = ViewBindings.findChildViewById(rootView, id);
      if (dropoffText == null) {
        break missingId;
      }

      id = R.id.total_value;
      // The id is total_value, which PaymentSummaryBinding also uses. R.id constants are shared
      // across the package's layouts, so the same constant resolves in each layout that declares
      // it.
      TextView etaText = ViewBindings.findChildViewById(rootView, id);
      if (etaText == null) {
        break missingId;
      }

      id = R.id.secondaryCard;
      CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MvlPrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_container;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.ride_price_text;
      // The id is ride_price_text, while the field is named priceText.
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.footer_container;
      // This is the last required lookup; reaching the return below means all twenty-seven were
      // found.
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. The constructor then uses this
      // root for its extra lookups.
      return new RideCardBinding((ConstraintLayout) rootView, nameText, photoContainer, plateText,
          modelText, avatarImage, ratingText, tripCountText, carImage, infoContainer, fareText,
          primaryCard, dividerView, pickupText, dropoffText, etaText, secondaryCard, confirmButton,
          statusIcon, statusContainer, statusLabel, badgeIcon, timeText, distanceText, priceText,
          actionContainer, bottomDivider, footerContainer);
    }
    // For example, if status_label is absent, id still holds R.id.status_label and the message
    // ends with id/status_label.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return true: callers get a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
