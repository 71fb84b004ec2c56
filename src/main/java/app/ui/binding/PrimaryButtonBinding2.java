/*
 * Binds five views of R.layout.primary_button: a button container, a primary button and label,
 * note and value texts. inflate creates the layout and passes its root to bind. bind looks up each
 * child, throws a NullPointerException on the first missing ID, and otherwise returns an instance
 * holding them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/**
 * Views of R.layout.primary_button, with confirm typed as MvlPrimaryButton.
 */
public final class PrimaryButtonBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final MvlPrimaryButton confirm;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView valueText;

  private PrimaryButtonBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull MvlPrimaryButton confirm,
      @NonNull TextView labelText, @NonNull TextView noteText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.confirm = confirm;
    this.labelText = labelText;
    this.noteText = noteText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryButtonBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.primary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryButtonBinding2 bind(@NonNull View rootView) {
    // The order is primary_button, label_text, note_text, button_container, value_text. The first
    // failure sets this ID and ends the search.
    int id = 0;
    missingId: {
      // confirm is found by the ID primary_button and assigned as an MvlPrimaryButton. A view with
      // that ID of another class throws ClassCastException here rather than reaching the null
      // check.
      MvlPrimaryButton confirm = ViewBindings.findChildViewById(rootView, R.id.primary_button);
      if (confirm == null) {
        id = R.id.primary_button;
        break missingId;
      }

      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.label_text);
      if (labelText == null) {
        id = R.id.label_text;
        break missingId;
      }

      TextView noteText = ViewBindings.findChildViewById(rootView, R.id.note_text);
      if (noteText == null) {
        id = R.id.note_text;
        break missingId;
      }

      // buttonContainer is checked fourth even though it is the first field, so a root missing it
      // and label_text reports label_text.
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, R.id.button_container);
      if (buttonContainer == null) {
        id = R.id.button_container;
        break missingId;
      }

      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.value_text);
      if (valueText == null) {
        id = R.id.value_text;
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new PrimaryButtonBinding2((ConstraintLayout) rootView, buttonContainer, confirm,
          labelText, noteText, valueText);
    }
    // The message names the first missing ID through getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
