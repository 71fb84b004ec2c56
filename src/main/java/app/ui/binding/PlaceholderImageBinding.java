/*
 * Wraps the placeholder_image layout, a FrameLayout root with one ImageView child, and exposes
 * both. inflate builds the tree, and bind checks for the image, throwing with its resource name if
 * it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.placeholder_image.
 */
public final class PlaceholderImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView placeholder;

  private PlaceholderImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching; addView does that below, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.placeholder_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderImageBinding bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    missingId: {
      id = R.id.placeholder;
      // The search covers the root's descendants but not the root itself, so a placeholder id set
      // on the FrameLayout root would not be found.
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a FrameLayout.
      return new PlaceholderImageBinding((FrameLayout) rootView, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
