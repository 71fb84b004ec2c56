/*
 * Wraps the inflated trip purpose form in a holder whose public final fields give typed access to
 * its fourteen child views, plus the root through getRoot. Both inflate overloads pass the new
 * root to bind, which resolves each child by ID in a fixed order and only then calls the private
 * constructor, so a binding never exists with a field left unset. The first ID that is not found
 * stops the lookups and leads to one throw naming that ID. The holder keeps no other state, and
 * callers read its fields directly.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.activity_brari_vel, the trip purpose form: its title, the purpose choice, the picked trip tag, the reason field with its error and length texts, the corporate code field with its error text, and the submit button.
 */
public final class ActivityBrariVelBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, typed as ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioGroup purposeRadioGroup;

  @NonNull
  public final RadioButton personalRadio;

  @NonNull
  public final RadioButton businessRadio;

  @NonNull
  public final LinearLayout tripTagViewGroup;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout tripReasonViewGroup;

  @NonNull
  public final EditText reasonEdit;

  @NonNull
  public final TextView reasonErrorText;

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
   * Only bind calls this, after every lookup has returned non-null, so each field is set once and
   * is never null afterwards.
   */
  private ActivityBrariVelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull RadioGroup purposeRadioGroup, @NonNull RadioButton personalRadio, @NonNull RadioButton businessRadio, @NonNull LinearLayout tripTagViewGroup, @NonNull TextView subtitleText, @NonNull LinearLayout tripReasonViewGroup, @NonNull EditText reasonEdit, @NonNull TextView reasonErrorText, @NonNull TextView limitText, @NonNull LinearLayout corpCodeViewGroup, @NonNull EditText codeEdit, @NonNull TextView codeErrorText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.purposeRadioGroup = purposeRadioGroup;
    this.personalRadio = personalRadio;
    this.businessRadio = businessRadio;
    this.tripTagViewGroup = tripTagViewGroup;
    this.subtitleText = subtitleText;
    this.tripReasonViewGroup = tripReasonViewGroup;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater builds no parent-specific layout params for the form's root
   * view.
   */
  @NonNull
  public static ActivityBrariVelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrariVelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so inflate returns the new
    // root rather than the parent. Passing parent still lets the inflater build the root's layout
    // params from that container.
    View root = inflater.inflate(R.layout.activity_brari_vel, parent, false);
    // attachToParent true needs a non-null parent: with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrariVelBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup. After a break out of the labeled block it still holds the ID that
    // failed, and the message after the block reports that ID.
    int id;
    // Each break skips the return and lands at the throw below, so only the first missing view in
    // this order is reported. For example, if brari_vel_personal is absent, the title and the
    // purpose group resolve, the third lookup returns null, id equals R.id.brari_vel_personal, and
    // no later view is searched.
    missingId: {
      id = R.id.brari_vel_title;
      // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
      // itself, and returns null when rootView is not a ViewGroup.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.brari_vel_purpose_group;
      RadioGroup purposeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (purposeRadioGroup == null) {
        break missingId;
      }
      id = R.id.brari_vel_personal;
      RadioButton personalRadio = ViewBindings.findChildViewById(rootView, id);
      if (personalRadio == null) {
        break missingId;
      }
      id = R.id.brari_vel_business;
      RadioButton businessRadio = ViewBindings.findChildViewById(rootView, id);
      if (businessRadio == null) {
        break missingId;
      }
      id = R.id.brari_vel_tag_group;
      LinearLayout tripTagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tripTagViewGroup == null) {
        break missingId;
      }
      id = R.id.brari_vel_tag_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.brari_vel_reason_group;
      LinearLayout tripReasonViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tripReasonViewGroup == null) {
        break missingId;
      }
      id = R.id.brari_vel_reason_edit;
      EditText reasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit == null) {
        break missingId;
      }
      id = R.id.brari_vel_reason_error;
      TextView reasonErrorText = ViewBindings.findChildViewById(rootView, id);
      if (reasonErrorText == null) {
        break missingId;
      }
      id = R.id.brari_vel_limit_text;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }
      id = R.id.brari_vel_code_group;
      LinearLayout corpCodeViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (corpCodeViewGroup == null) {
        break missingId;
      }
      id = R.id.brari_vel_code_edit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }
      id = R.id.brari_vel_code_error;
      TextView codeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorText == null) {
        break missingId;
      }
      id = R.id.brari_vel_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout;
      // none of the lookups above checks the root's own class.
      return new ActivityBrariVelBinding((ConstraintLayout) rootView, titleText, purposeRadioGroup, personalRadio, businessRadio, tripTagViewGroup, subtitleText, tripReasonViewGroup, reasonEdit, reasonErrorText, limitText, corpCodeViewGroup, codeEdit, codeErrorText, submitButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, using rootView's
    // resources. It throws Resources.NotFoundException if the ID is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
