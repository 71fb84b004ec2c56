/*
 * Binds the two_text_ped_checkbox layout. inflate creates the view tree and passes its root to
 * bind, which finds six descendant views by id in order and fails with a NullPointerException
 * naming the first id not found. Only the three-argument inflate is declared here, so callers
 * always choose a parent and an attach mode.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class CheckboxFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextView errorText;

  /**
   * Holds the TextView with id chk_text_done; the constructor receives it as checkBoxLabel and
   * stores it in this field.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final FrameLayout inputContainer;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: the second argument fills hintText. Several
   * arguments are TextViews, so bind must keep this order, because a swap would still compile.
   */
  private CheckboxFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkBoxLabel, @NonNull AppCompatCheckBox checkBox,
      @NonNull TextView errorText, @NonNull FrameLayout inputContainer,
      @NonNull EditText inputField, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.errorText = errorText;
    this.hintText = checkBoxLabel;
    this.inputContainer = inputContainer;
    this.inputField = inputField;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so layout params come from it, without attaching; with
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.two_text_ped_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // chk_text_done is checked before chk_agreement, so when both are absent the error names
    // chk_text_done.
    missingId: {
      id = R.id.chk_text_done;
      TextView checkBoxText = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxText == null) {
        break missingId;
      }

      id = R.id.chk_agreement;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.text_if_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.container_input;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.edit_input_field;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.title_message_checkbox;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // checkBoxText reaches hintText through the constructor. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new CheckboxFormBinding((ConstraintLayout) rootView, checkBoxText, checkBox,
          errorText, inputContainer, inputField, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
