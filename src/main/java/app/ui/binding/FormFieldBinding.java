/*
 * Binds the form_field layout's root ConstraintLayout to a label, an EditText, hint and error text
 * views, and an inner ConstraintLayout. inflate inflates the layout and passes its root to bind.
 * bind looks up the five ids in order and either builds the binding or throws, naming the first
 * one not found.
 */
package app.ui.binding;

import io.cyvenor.tada.rider.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @noinspection ALL
 */
public final class FormFieldBinding implements ViewBinding {
  /**
   * Returned by getRoot. containerLayout is a separate ConstraintLayout found beneath this root,
   * not the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView errorText;

  private FormFieldBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull EditText inputField, @NonNull TextView hintText,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.inputField = inputField;
    this.hintText = hintText;
    this.containerLayout = containerLayout;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, and attaching happens by hand after inflation.
    // A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.form_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // Each null result breaks out here before the constructor runs, and id still holds the id of
    // the view that was not found.
    missingId: {
      id = R.id.formLabel;
      // Fields map to form-prefixed ids: labelText to formLabel, inputField to formInput, hintText
      // to formHint, containerLayout to formContainer and errorText to formError.
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.formInput;
      // The generic lookup casts on assignment, so a view with this id that is not an EditText
      // raises ClassCastException instead of being reported as missing.
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.formHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.formContainer;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.formError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, and any other root type raises
      // ClassCastException.
      return new FormFieldBinding((ConstraintLayout) rootView, labelText, inputField, hintText,
          containerLayout, errorText);
    }
    // getResourceName gives the "package:id/name" form of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
