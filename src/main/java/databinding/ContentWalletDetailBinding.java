/*
 * Holds typed references to the eight views a wallet-detail layout needs, found once so callers
 * skip repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated view to bind directly. bind
 * checks each required id in turn and either builds the binding or throws naming the first absent
 * view. After that the fields stay fixed for the binding's life.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * The ride part of a wallet transaction (R.layout.content_wallet_detail).
 */
public final class ContentWalletDetailBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; it is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView destination;

  /**
   * The only bound child that is a LinearLayout rather than a TextView; none of its own children
   * are bound here.
   */
  @NonNull
  public final LinearLayout fareContainer;

  @NonNull
  public final TextView pickUp;

  @NonNull
  public final TextView rideId;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView wayPointText;

  @NonNull
  public final TextView wayPointTitle;

  /**
   * Private, so every instance comes from bind, and bind only calls this after every argument was
   * found.
   */
  private ContentWalletDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTime,
      @NonNull TextView destination, @NonNull LinearLayout fareContainer, @NonNull TextView pickUp,
      @NonNull TextView rideId, @NonNull TextView totalPrice, @NonNull TextView wayPointText,
      @NonNull TextView wayPointTitle) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.destination = destination;
    this.fareContainer = fareContainer;
    this.pickUp = pickUp;
    this.rideId = rideId;
    this.totalPrice = totalPrice;
    this.wayPointText = wayPointText;
    this.wayPointTitle = wayPointTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWalletDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWalletDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but attaches it
    // separately below; with attachToParent true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_wallet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWalletDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, and any miss breaks out of the labelled
    // block, so after the block id names the first required view not found, in the order below.
    int id;
    missingId: {
      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.fare_container;
      LinearLayout fareContainer = ViewBindings.findChildViewById(rootView, id);
      if (fareContainer == null) {
        break missingId;
      }

      id = R.id.pick_up;
      TextView pickUp = ViewBindings.findChildViewById(rootView, id);
      if (pickUp == null) {
        break missingId;
      }

      id = R.id.ride_id;
      TextView rideId = ViewBindings.findChildViewById(rootView, id);
      if (rideId == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.way_point_text;
      TextView wayPointText = ViewBindings.findChildViewById(rootView, id);
      if (wayPointText == null) {
        break missingId;
      }

      id = R.id.way_point_title;
      TextView wayPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (wayPointTitle == null) {
        break missingId;
      }

      return new ContentWalletDetailBinding((LinearLayout) rootView, dateTime, destination,
          fareContainer, pickUp, rideId, totalPrice, wayPointText, wayPointTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message; every view here
    // is required, so any single miss ends in this exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
