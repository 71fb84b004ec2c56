/*
 * Wraps a ConstraintLayout-rooted menu button layout with three text views. Only the
 * three-argument inflate is offered, so callers must always say whether and where to attach. Both
 * inflate and a direct bind call end in bind's ordered lookup, which throws a NullPointerException
 * naming the first missing id.
 */
package databinding;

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

/** Binds R.layout.notification_menu_button. */
public final class NotificationMenuButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvSubContent;

  @NonNull
  public final TextView tvText;

  private NotificationMenuButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvArrow, @NonNull TextView tvSubContent, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvArrow = tvArrow;
    this.tvSubContent = tvSubContent;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMenuButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater, so parent only supplies layout parameters; a
    // true value with a null parent fails at addView.
    View root = inflater.inflate(R.layout.notification_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMenuButtonBinding bind(@NonNull View rootView) {
    // Records the id being looked up, so the error after the block names the child that was
    // missing.
    int id;
    missingId: {
      id = R.id.tvArrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tvSubContent;
      TextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when tvArrow, tvSubContent and tvText were all found; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new NotificationMenuButtonBinding((ConstraintLayout) rootView, tvArrow, tvSubContent, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
