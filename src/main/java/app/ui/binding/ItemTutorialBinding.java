/*
 * Wraps item_tutorial, a ConstraintLayout page with one required ImageView. inflate creates the
 * page and passes it to bind, which finds the image and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.item_tutorial, one page of the inbox tutorial: its image.
 */
public final class ItemTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  private ItemTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. The page is attached below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialBinding bind(@NonNull View rootView) {
    // View.findViewById checks the root itself as well as its descendants and returns the first
    // match. findChildViewById, used by the other bindings, looks only below the root.
    ImageView image = rootView.findViewById(R.id.image);
    if (image == null) {
      // The message uses the fixed text image rather than a resource name from getResourceName.
      throw new NullPointerException("Missing required view with ID: image");
    }
    return new ItemTutorialBinding((ConstraintLayout) rootView, image);
  }
}
