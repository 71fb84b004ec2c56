/*
 * Wraps list_item, a ConstraintLayout row. It holds an item container, left and right icons, five
 * text slots (main, sub, single, price and tvInLeftOfRightArrow), tag, check and arrow images, and
 * three divider views. bind requires all fourteen children. It tries them in declaration order,
 * stops at the first one missing, and throws with that view's resource name. The binding holds
 * references only and changes no visibility.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/** Binds R.layout.list_item. */
public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child container found by id, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView singleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView tvInLeftOfRightArrow;

  @NonNull
  public final ImageView tagImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView arrowButton;

  /**
   * The three divider fields are plain Views; bind only needs them to exist, not to be of any
   * subclass.
   */
  @NonNull
  public final View contentUnderline;

  @NonNull
  public final View itemUnderLine;

  @NonNull
  public final View itemThickUnderLine;

  /**
   * Receives views that bind has already checked, and only stores them.
   */
  private ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout itemContainer, @NonNull ImageView icon, @NonNull TextView mainText, @NonNull TextView subText, @NonNull TextView singleText, @NonNull TextView priceText, @NonNull TextView tvInLeftOfRightArrow, @NonNull ImageView tagImage, @NonNull ImageView checkImage, @NonNull ImageView iconRight, @NonNull ImageView arrowButton, @NonNull View contentUnderline, @NonNull View itemUnderLine, @NonNull View itemThickUnderLine) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.icon = icon;
    this.mainText = mainText;
    this.subText = subText;
    this.singleText = singleText;
    this.priceText = priceText;
    this.tvInLeftOfRightArrow = tvInLeftOfRightArrow;
    this.tagImage = tagImage;
    this.checkImage = checkImage;
    this.iconRight = iconRight;
    this.arrowButton = arrowButton;
    this.contentUnderline = contentUnderline;
    this.itemUnderLine = itemUnderLine;
    this.itemThickUnderLine = itemThickUnderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row gets no layout params from a container until it is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and calling addView only when asked keeps the returned
    // view the row's own root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the row has no tagImage, the lookups for itemContainer through
    // tvInLeftOfRightArrow succeed. id then becomes R.id.tagImage, that lookup returns null, and
    // the exception names tagImage; checkImage and the later ids are never tried.
    missingId: {
      id = R.id.itemContainer;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.singleText;
      TextView singleText = ViewBindings.findChildViewById(rootView, id);
      if (singleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvInLeftOfRightArrow;
      TextView tvInLeftOfRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvInLeftOfRightArrow == null) {
        break missingId;
      }

      id = R.id.tagImage;
      ImageView tagImage = ViewBindings.findChildViewById(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.checkImage;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.iconRight;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.arrowButton;
      ImageView arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = R.id.contentUnderline;
      View contentUnderline = ViewBindings.findChildViewById(rootView, id);
      if (contentUnderline == null) {
        break missingId;
      }

      id = R.id.itemUnderLine;
      View itemUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (itemUnderLine == null) {
        break missingId;
      }

      id = R.id.itemThickUnderLine;
      View itemThickUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (itemThickUnderLine == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type, so a swap
      // would still compile but bind the wrong views.
      return new ListItemBinding((ConstraintLayout) rootView, itemContainer, icon, mainText, subText, singleText, priceText, tvInLeftOfRightArrow, tagImage, checkImage, iconRight, arrowButton, contentUnderline, itemUnderLine, itemThickUnderLine);
    }
    // Reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
