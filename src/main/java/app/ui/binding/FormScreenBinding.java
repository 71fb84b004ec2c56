/*
 * Binds the delivery purpose form layout to ten typed child views under a LinearLayout root. The
 * one-argument inflate forwards to the three-argument one, which inflates the layout and passes
 * the root to bind. bind looks the children up in layout order: trip tag group and dropdown,
 * reason group with its edit, error and limit texts, corporate code group with its edit and error
 * text, then submit. It returns a binding only if every view is found, and otherwise throws naming
 * the first missing id. All fields are final and assigned once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.form_screen, the delivery purpose form: the trip tag dropdown, the reason field with its error and length texts, the corporate code field with its error text and the submit button.
 */
public final class FormScreenBinding implements ViewBinding {
  /**
   * bind casts the root it is given to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id form_screen_trip_tag_view_group, separate from the root. Nothing
   * shown here ties its visibility to the dropdown button.
   */
  @NonNull
  public final LinearLayout tripTagViewGroup;

  @NonNull
  public final Button tripTagDropdownButton;

  @NonNull
  public final LinearLayout deliveryReasonViewGroup;

  @NonNull
  public final EditText reasonEdit;

  @NonNull
  public final TextView reasonErrorText;

  /**
   * A TextView bound to form_screen_limit_text; the binding does not fill it, so any text it shows
   * is set by the caller or by the layout.
   */
  @NonNull
  public final TextView limitText;

  @NonNull
  public final LinearLayout corpCodeViewGroup;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView codeErrorText;

  @NonNull
  public final Button submitButton;

  /**
   * Stores each argument as given. Only bind calls this, after a null check on every view, which
   * is what upholds the NonNull annotations.
   */
  private FormScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tripTagViewGroup, @NonNull Button tripTagDropdownButton, @NonNull LinearLayout deliveryReasonViewGroup, @NonNull EditText reasonEdit, @NonNull TextView reasonErrorText, @NonNull TextView limitText, @NonNull LinearLayout corpCodeViewGroup, @NonNull EditText codeEdit, @NonNull TextView codeErrorText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.tripTagViewGroup = tripTagViewGroup;
    this.tripTagDropdownButton = tripTagDropdownButton;
    this.deliveryReasonViewGroup = deliveryReasonViewGroup;
    this.reasonEdit = reasonEdit;
    this.reasonErrorText = reasonErrorText;
    this.limitText = limitText;
    this.corpCodeViewGroup = corpCodeViewGroup;
    this.codeEdit = codeEdit;
    this.codeErrorText = codeErrorText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root's layout parameters match that
    // parent. The manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups, each storing its id first. The first null breaks out with id still set to that
    // view's id, and the remaining lookups are skipped.
    missingId: {
      id = R.id.form_screen_trip_tag_view_group;
      LinearLayout tripTagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tripTagViewGroup == null) {
        break missingId;
      }
      id = R.id.form_screen_trip_tag_dropdown_button;
      Button tripTagDropdownButton = ViewBindings.findChildViewById(rootView, id);
      if (tripTagDropdownButton == null) {
        break missingId;
      }
      id = R.id.form_screen_delivery_reason_view_group;
      LinearLayout deliveryReasonViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveryReasonViewGroup == null) {
        break missingId;
      }
      id = R.id.form_screen_reason_edit;
      EditText reasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit == null) {
        break missingId;
      }
      id = R.id.form_screen_reason_error_text;
      TextView reasonErrorText = ViewBindings.findChildViewById(rootView, id);
      if (reasonErrorText == null) {
        break missingId;
      }
      id = R.id.form_screen_limit_text;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }
      id = R.id.form_screen_corp_code_view_group;
      LinearLayout corpCodeViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (corpCodeViewGroup == null) {
        break missingId;
      }
      // Example: if the code edit is absent, the seven lookups before it have passed, so id is
      // R.id.form_screen_code_edit at the break.
      id = R.id.form_screen_code_edit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }
      id = R.id.form_screen_code_error_text;
      TextView codeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorText == null) {
        break missingId;
      }
      id = R.id.form_screen_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // Reached only after all ten lookups found a view.
      return new FormScreenBinding((LinearLayout) rootView, tripTagViewGroup, tripTagDropdownButton, deliveryReasonViewGroup, reasonEdit, reasonErrorText, limitText, corpCodeViewGroup, codeEdit, codeErrorText, submitButton);
    }
    // getResourceName turns the stored id into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
