/*
 * Inflates title_bar, whose root is a ConstraintLayout, and exposes the root twice, as the root
 * and as container, plus the iconView text view. With a single lookup, bind checks and throws
 * inline without a labelled block. inflate needs a non-null parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class TitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView iconView;

  private TitleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView iconView) {
    this.rootView = rootView;
    this.container = container;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so bind receives the root; addView attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any check for a missing child.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id = R.id.iconView;
    TextView iconView = ViewBindings.findChildViewById(rootView, id);
    // A missing iconView throws a NullPointerException whose message ends with the iconView
    // resource name.
    if (iconView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TitleBinding((ConstraintLayout) rootView, container, iconView);
  }
}
