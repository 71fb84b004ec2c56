/*
 * Gives typed access to the views of the country_phone_input layout: an ImageButton, a
 * CountryCodePicker with its surrounding layout, a flag image and code text, several TextViews,
 * the EditText for the number, and a reset image. inflate creates the tree and hands it to bind,
 * which runs ten ID lookups in a fixed order and builds the binding only when all of them succeed.
 * The first absent ID stops the lookups and is reported by resource name in a
 * NullPointerException. A layout that drops or renames one of these IDs therefore fails as soon as
 * it is bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;

import io.cyvenor.tada.rider.R;

public final class CountryPhoneInputBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind casts to ConstraintLayout only in the final
   * constructor call, so a root of another type fails with ClassCastException after all ten
   * lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtnBackButton;

  @NonNull
  public final ImageView flagImageView;

  @NonNull
  public final ConstraintLayout layoutCountryCodePicker;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final TextView numberCountryCode;

  @NonNull
  public final TextView phoneInputBottomMessage;

  @NonNull
  public final ConstraintLayout phoneInputContainer;

  @NonNull
  public final TextView phoneInputQuestion;

  @NonNull
  public final EditText phoneInputUserInput;

  @NonNull
  public final ImageView resetImageView;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned non-null.
   */
  private CountryPhoneInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtnBackButton, @NonNull ImageView flagImageView,
      @NonNull ConstraintLayout layoutCountryCodePicker,
      @NonNull CountryCodePicker countryPicker, @NonNull TextView numberCountryCode,
      @NonNull TextView phoneInputBottomMessage,
      @NonNull ConstraintLayout phoneInputContainer, @NonNull TextView phoneInputQuestion,
      @NonNull EditText phoneInputUserInput, @NonNull ImageView resetImageView) {
    this.rootView = rootView;
    this.closeBtnBackButton = closeBtnBackButton;
    this.flagImageView = flagImageView;
    this.layoutCountryCodePicker = layoutCountryCodePicker;
    this.countryPicker = countryPicker;
    this.numberCountryCode = numberCountryCode;
    this.phoneInputBottomMessage = phoneInputBottomMessage;
    this.phoneInputContainer = phoneInputContainer;
    this.phoneInputQuestion = phoneInputQuestion;
    this.phoneInputUserInput = phoneInputUserInput;
    this.resetImageView = resetImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches the view; attaching is
    // done below when requested.
    View root = inflater.inflate(R.layout.country_phone_input, parent, false);
    // If attachToParent is true and parent is null, addView fails, so callers asking to attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out leaves id on the first view not
    // found; later IDs are never checked.
    missingId: {
      id = R.id.closeBtn_back_button;
      // A view of a different class under this ID fails with ClassCastException on assignment, not
      // with the missing-view error.
      ImageButton closeBtnBackButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBtnBackButton == null) {
        break missingId;
      }

      id = R.id.flag_image_view;
      ImageView flagImageView = ViewBindings.findChildViewById(rootView, id);
      if (flagImageView == null) {
        break missingId;
      }

      id = R.id.layout_country_code_picker;
      ConstraintLayout layoutCountryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountryCodePicker == null) {
        break missingId;
      }

      id = R.id.country_picker;
      CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.number_country_code;
      TextView numberCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (numberCountryCode == null) {
        break missingId;
      }

      id = R.id.phone_input_bottom_message;
      TextView phoneInputBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputBottomMessage == null) {
        break missingId;
      }

      id = R.id.phone_input_container;
      ConstraintLayout phoneInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputContainer == null) {
        break missingId;
      }

      id = R.id.phone_input_question;
      TextView phoneInputQuestion = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputQuestion == null) {
        break missingId;
      }

      id = R.id.phone_input_user_input;
      EditText phoneInputUserInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputUserInput == null) {
        break missingId;
      }

      id = R.id.reset_image_view;
      ImageView resetImageView = ViewBindings.findChildViewById(rootView, id);
      if (resetImageView == null) {
        break missingId;
      }

      return new CountryPhoneInputBinding((ConstraintLayout) rootView, closeBtnBackButton,
          flagImageView, layoutCountryCodePicker, countryPicker, numberCountryCode,
          phoneInputBottomMessage, phoneInputContainer, phoneInputQuestion, phoneInputUserInput,
          resetImageView);
    }
    // getResourceName turns the numeric ID into its package:type/entry resource name for the
    // message, so a layout lacking reset_image_view gives a message ending in id/reset_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
