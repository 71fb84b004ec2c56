/*
 * Binds a ConstraintLayout layout holding two text views. inflate builds the tree and optionally
 * attaches it, and bind finds both texts by ID, failing on the first one missing. The second text
 * is exposed under two field names that hold one reference.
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

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /** The second text under the name the fare label reads it by: the label beside the fare. */
  @NonNull
  public final TextView labelTextView;

  private TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.textView = textView;
    this.textView2 = textView2;
    // No separate lookup or constructor argument. Both fields point to one TextView, so text set
    // through either shows in the same view.
    this.labelTextView = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root itself rather than the parent, and that root is
    // what bind searches.
    View root = inflater.inflate(2131493042, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    int id;
    // A missing required view breaks out to the exception below.
    missingId: {
      // If both texts are missing, only this first ID is reported, because the break skips the
      // second lookup.
      id = 2131298859;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131298860;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new TwoTextBinding((ConstraintLayout) rootView, textView, textView2);
    }
    // Reached only on a failed lookup. The numeric ID becomes its resource name, and
    // getResourceName throws Resources.NotFoundException if it has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
