/*
 * Binds the sub_place_item layout: a ConstraintLayout root, exposed both through getRoot and as
 * itemContainer, with a name text and a favorite mark image. Unlike the id-by-id checks elsewhere,
 * bind looks up both children first and throws one message that does not name which view was
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.sub_place_item, a sub place row of the place list (SubPlaceAdapter):
 * itemContainer is the root.
 */
public final class SubPlaceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, set in the constructor rather than looked up, so it needs no id in
   * the layout.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final AppCompatImageView favoriteMark;

  private SubPlaceItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull AppCompatImageView favoriteMark) {
    this.rootView = rootView;
    this.itemContainer = rootView;
    this.nameText = nameText;
    this.favoriteMark = favoriteMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubPlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_place_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubPlaceItemBinding bind(@NonNull View rootView) {
    TextView nameText = ViewBindings.findChildViewById(rootView, R.id.nameText);
    // Both lookups always run before the check, so a failure cannot tell which of the two was
    // null.
    AppCompatImageView favoriteMark = ViewBindings.findChildViewById(rootView, R.id.favoriteMark);
    if (nameText == null || favoriteMark == null) {
      throw new NullPointerException("Missing required view in sub_place_item");
    }
    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new SubPlaceItemBinding((ConstraintLayout) rootView, nameText, favoriteMark);
  }
}
