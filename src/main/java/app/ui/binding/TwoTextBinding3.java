/*
 * Binds the two texts of R.layout.two_text. inflate creates the layout and passes its root to
 * bind. bind throws a NullPointerException naming the first of the two IDs that is missing.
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

public final class TwoTextBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  private TwoTextBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; addView attaches and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.two_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding3 bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      // nameText and valueText are found by the IDs title and subtitle, the same IDs
      // ImageTitleBinding uses, so the field names do not match the IDs. If both are missing,
      // title is reported.
      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.title);
      if (nameText == null) {
        id = R.id.title;
        break missingId;
      }

      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (valueText == null) {
        id = R.id.subtitle;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new TwoTextBinding3((ConstraintLayout) rootView, nameText, valueText);
    }
    // getResourceName supplies the readable ID name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
