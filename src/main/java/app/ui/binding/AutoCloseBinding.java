/*
 * Binds the auto_close layout's title and content texts under a ConstraintLayout root. bind looks
 * up titleTextView, then contentTextView, and throws a NullPointerException naming the first id it
 * cannot find; only when both exist does it return the binding.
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
import io.cyvenor.tada.rider.R;

/** Binds R.layout.auto_close. */
public final class AutoCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView contentTextView;

  private AutoCloseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleTextView, @NonNull TextView contentTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.contentTextView = contentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; the root itself is returned and is attached here when
    // asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.auto_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoCloseBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the message after the block names the missing view, for
    // example contentTextView when only the title is present.
    missingId: {
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout.
      return new AutoCloseBinding((ConstraintLayout) rootView, titleTextView, contentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
