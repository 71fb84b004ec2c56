/*
 * Collects the views of R.layout.label_edit: a title, an MvlLabelEditText input, hint and error
 * texts, a submit button, email and resend labels, and an included toolbar wrapped in
 * ToolbarBinding. inflate produces the root and passes it to bind. bind checks eight children in a
 * fixed order and throws on the first missing one, giving its resource name. Only after all eight
 * are found does it bind the include and build the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;

public final class LabelEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final MvlLabelEditText inputField;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ToolbarBinding infoInclude;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView alertResendLabel;

  /**
   * The parameter order here differs from the lookup order in bind. Adding a view means keeping
   * the constructor's parameter list and the call in bind aligned.
   */
  private LabelEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button submitButton,
      @NonNull MvlLabelEditText inputField, @NonNull TextView errorText,
      @NonNull TextView hintText, @NonNull ToolbarBinding infoInclude,
      @NonNull TextView titleText, @NonNull TextView emailLabel,
      @NonNull TextView alertResendLabel) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.errorText = errorText;
    this.hintText = hintText;
    this.infoInclude = infoInclude;
    this.titleText = titleText;
    this.emailLabel = emailLabel;
    this.alertResendLabel = alertResendLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the later addView does the attaching and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.label_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelEditBinding bind(@NonNull View rootView) {
    // The first failed lookup sets this ID and ends the block. For example, a root lacking both
    // submit_button and error_text is reported as missing submit_button.
    int id = 0;
    missingId: {
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.label_title_text);
      if (titleText == null) {
        id = R.id.label_title_text;
        break missingId;
      }

      Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
      if (submitButton == null) {
        id = R.id.submit_button;
        break missingId;
      }

      MvlLabelEditText inputField = ViewBindings.findChildViewById(rootView, R.id.input_field);
      if (inputField == null) {
        id = R.id.input_field;
        break missingId;
      }

      TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
      if (hintText == null) {
        id = R.id.hint_text;
        break missingId;
      }

      TextView errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
      if (errorText == null) {
        id = R.id.error_text;
        break missingId;
      }

      View infoInclude = ViewBindings.findChildViewById(rootView, R.id.info_include);
      if (infoInclude == null) {
        id = R.id.info_include;
        break missingId;
      }
      // email_label and alert_resend_label are checked after info_include is found but before the
      // include is bound.
      TextView emailLabel = ViewBindings.findChildViewById(rootView, R.id.email_label);
      if (emailLabel == null) {
        id = R.id.email_label;
        break missingId;
      }
      TextView alertResendLabel = ViewBindings.findChildViewById(rootView, R.id.alert_resend_label);
      if (alertResendLabel == null) {
        id = R.id.alert_resend_label;
        break missingId;
      }
      // Binding the include waits until every lookup in this block has passed. A missing
      // email_label or alert_resend_label therefore ends bind before ToolbarBinding.bind sees the
      // include.
      ToolbarBinding binding_infoInclude = ToolbarBinding.bind(infoInclude);

      // The root must be a ConstraintLayout for this cast.
      return new LabelEditBinding((ConstraintLayout) rootView, submitButton, inputField, errorText, hintText, binding_infoInclude, titleText, emailLabel, alertResendLabel);
    }
    // The message names the recorded ID through getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
