/*
 * Gives typed access to the root, header text and icon of the content_card layout. inflate builds
 * the view tree and passes it to bind, which is the only caller of the private constructor. bind
 * casts the root to ConstraintLayout first, then looks up each child by ID in a fixed order, and
 * throws if one is absent.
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

public final class ContentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the one cast root into both
   * constructor slots.
   */
  @NonNull
  public final ConstraintLayout fragmentContentCard;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView icon;

  private ContentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentContentCard, @NonNull TextView headerText,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.fragmentContentCard = fragmentContentCard;
    this.headerText = headerText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while parent still supplies layout
    // params; if attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCardBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // even when both children exist.
    ConstraintLayout _fragmentContentCard = (ConstraintLayout) rootView;
    int id;
    // id holds the ID being tried, so a break leaves it naming the first absent child; for
    // example, if header_text is found but icon is not, id is left equal to R.id.icon.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ContentCardBinding((ConstraintLayout) rootView, _fragmentContentCard, headerText,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
