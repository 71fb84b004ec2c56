/*
 * Binds the image_text_button layout, which holds a MVLImageAndTextButton, a plain Button and a
 * header text under a ConstraintLayout root. The one-argument inflate forwards null and false, so
 * its result is not attached to anything. The three-argument form inflates and then calls bind.
 * bind resolves the three ids in order and throws a NullPointerException naming the first absent
 * one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MVLImageAndTextButton;

public final class ImageTextButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MVLImageAndTextButton mvlImageAndTextButton;

  @NonNull
  public final Button mvlImageAndTextButton2;

  /**
   * Filled from the id headerText.
   */
  @NonNull
  public final TextView titleText;

  private ImageTextButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MVLImageAndTextButton mvlImageAndTextButton,
      @NonNull Button mvlImageAndTextButton2, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.mvlImageAndTextButton = mvlImageAndTextButton;
    this.mvlImageAndTextButton2 = mvlImageAndTextButton2;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into params for any container,
    // so whoever adds the view later supplies its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the add below runs only under the caller's flag, and parent must
    // be non-null when that flag is true.
    View root = inflater.inflate(R.layout.image_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mvlImageAndTextButton;
      MVLImageAndTextButton mvlImageAndTextButton = ViewBindings.findChildViewById(rootView, id);
      if (mvlImageAndTextButton == null) {
        break missingId;
      }

      id = R.id.mvlImageAndTextButton2;
      Button mvlImageAndTextButton2 = ViewBindings.findChildViewById(rootView, id);
      if (mvlImageAndTextButton2 == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The two button fields come from distinct ids, so the layout must keep both views for
      // binding to succeed. The root cast here throws ClassCastException if the root is another
      // type.
      return new ImageTextButtonBinding((ConstraintLayout) rootView, mvlImageAndTextButton,
          mvlImageAndTextButton2, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
