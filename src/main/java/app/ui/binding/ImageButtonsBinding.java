/*
 * Binds a layout holding cancel and confirm image buttons, message and title text, and a separate
 * plain confirm Button, exposing each as a final field. Both inflate overloads end in bind, which
 * checks the five children in order and throws a NullPointerException naming the first missing
 * one, so a returned binding always has all five.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cancel;

  @NonNull
  public final ImageButton confirm;

  @NonNull
  public final TextView message;

  /**
   * A plain Button, typed apart from the two ImageButtons, so code that handles it works with the
   * Button API rather than ImageButton.
   */
  @NonNull
  public final Button onlyOkConfirm;

  @NonNull
  public final TextView title;

  private ImageButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cancel, @NonNull ImageButton confirm,
      @NonNull TextView message, @NonNull Button onlyOkConfirm, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.message = message;
    this.onlyOkConfirm = onlyOkConfirm;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the layout's own view; attaching is
    // done separately below.
    View root = inflater.inflate(2131493092, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // For example, if message is absent, id still holds the message id at the break, so
    // onlyOkConfirm and title are never looked up and the error names the message resource.
    missingId: {
      id = 2131296674;
      ImageButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = 2131296822;
      ImageButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = 2131297715;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = 2131298078;
      Button onlyOkConfirm = ViewBindings.findChildViewById(rootView, id);
      if (onlyOkConfirm == null) {
        break missingId;
      }

      id = 2131298712;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new ImageButtonsBinding((ConstraintLayout) rootView, cancel, confirm,
          message, onlyOkConfirm, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
