/*
 * Binds the list_screen layout: a FullListView, name, price, type and rating texts, a type image
 * and two buttons, all under a ConstraintLayout root. The inflate pair builds the tree and hands
 * it to bind. bind resolves ten ids in order, casts the root, and stores it privately and as
 * reservedLayout. mainLayout, by contrast, is a separate child found by its own id. Binding either
 * returns a fully filled object or throws a NullPointerException naming the first id it could not
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.FullListView;

public final class ListScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FullListView, so the view under listView must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FullListView listView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Button orderButton;

  @NonNull
  public final TextView priceText;

  /**
   * Same object as the root.
   */
  @NonNull
  public final ConstraintLayout reservedLayout;

  @NonNull
  public final Button restaurantButton;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView typeRatingText;

  @NonNull
  public final TextView typeText;

  private ListScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull FullListView listView,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView nameText,
      @NonNull Button orderButton, @NonNull TextView priceText,
      @NonNull ConstraintLayout reservedLayout, @NonNull Button restaurantButton,
      @NonNull ImageView typeImage, @NonNull TextView typeLabel, @NonNull TextView typeRatingText,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.listView = listView;
    this.mainLayout = mainLayout;
    this.nameText = nameText;
    this.orderButton = orderButton;
    this.priceText = priceText;
    this.reservedLayout = reservedLayout;
    this.restaurantButton = restaurantButton;
    this.typeImage = typeImage;
    this.typeLabel = typeLabel;
    this.typeRatingText = typeRatingText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Detached form: null parent and no attaching, so the caller adds the root later and supplies
    // its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the add below runs at most once, under the caller's flag. parent
    // may be null only when that flag is false.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listView;
      FullListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.orderButton;
      Button orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root is cast after five lookups and the result is later passed as reservedLayout. The
      // cast fails with ClassCastException when the root is another type.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.restaurantButton;
      Button restaurantButton = ViewBindings.findChildViewById(rootView, id);
      if (restaurantButton == null) {
        break missingId;
      }

      id = R.id.typeImage;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.typeRatingText;
      TextView typeRatingText = ViewBindings.findChildViewById(rootView, id);
      if (typeRatingText == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Argument order matches the constructor: rootView2 sits in the reservedLayout slot, between
      // priceText and restaurantButton.
      return new ListScreenBinding2((ConstraintLayout) rootView, listView, mainLayout, nameText,
          orderButton, priceText, rootView2, restaurantButton, typeImage, typeLabel,
          typeRatingText, typeText);
    }
    // Reached only via break, with id set to the failed lookup; for example, it is R.id.typeLabel
    // if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
