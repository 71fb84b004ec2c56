/*
 * Gives typed access to the ConstraintLayout root and four child views of the photo_slide layout:
 * a ViewPager2 and three TextViews. Callers either inflate, which builds the tree and binds it, or
 * bind a tree that is already inflated. bind looks up the four ids in order and throws with the
 * name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.photo_slide: the photo pager, the close button and the two arrows.
 */
public final class PhotoSlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView leftArrow;

  @NonNull
  public final TextView rightArrow;

  private PhotoSlideBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull TextView closeButton, @NonNull TextView leftArrow, @NonNull TextView rightArrow) {
    this.rootView = rootView;
    this.pager = pager;
    this.closeButton = closeButton;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does it, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.photo_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSlideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any null check jumps past the return to the throw below and skips the remaining
    // lookups. For example, a missing left arrow stops the search before right_arrow.
    missingId: {
      id = R.id.pager;
      // Assigning the generic result to ViewPager2 casts it, so a view of another class with this
      // id throws ClassCastException.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      TextView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      TextView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new PhotoSlideBinding((ConstraintLayout) rootView, pager, closeButton, leftArrow,
          rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
