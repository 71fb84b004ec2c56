/*
 * Binds a ConstraintLayout-rooted screen to typed fields: a title, a MvlPrimaryButton, two
 * Guidelines, hint and footer text, an included toolbar and an MvlPhoneEditText input. inflate
 * builds the tree and passes its root to bind. bind finds each child in a fixed order and turns
 * the included toolbar view into a nested ToolbarBinding as soon as it is found. It then continues
 * with the remaining lookups. The first absent id makes bind throw a NullPointerException naming
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;
import io.cyvenor.tada.rider.view.login.MvlPhoneEditText;

public final class PhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MvlPrimaryButton submitButton;

  /**
   * startGuideline and endGuideline have the same type, so only the id used for each in bind tells
   * them apart.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView hintText;

  /**
   * Holds the nested binding built from the included view rather than the view, so the toolbar's
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding includedBar;

  /**
   * The view at this id must be an MvlPhoneEditText or a subclass; a plain EditText there would
   * fail with ClassCastException in bind.
   */
  @NonNull
  public final MvlPhoneEditText phoneInput;

  @NonNull
  public final TextView footerText;

  private PhoneLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull MvlPrimaryButton submitButton, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull TextView hintText,
      @NonNull ToolbarBinding includedBar, @NonNull MvlPhoneEditText phoneInput,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.submitButton = submitButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.hintText = hintText;
    this.includedBar = includedBar;
    this.phoneInput = phoneInput;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root even when parent is given; attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(2131492967, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = 2131296604;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296647;
      MvlPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131297288;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131297289;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = 2131297295;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297410;
      // Found as a plain View because only its presence is checked here; its own children are
      // typed by ToolbarBinding.bind.
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      // Runs before phoneInput and footerText are looked up, so anything ToolbarBinding.bind
      // throws reaches the caller before those ids are checked. It is not caught by this block.
      ToolbarBinding binding_includedBar = ToolbarBinding.bind(includedBar);

      id = 2131297757;
      MvlPhoneEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131298493;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast only after every lookup and the nested bind have succeeded.
      return new PhoneLoginBinding((ConstraintLayout) rootView, titleText, submitButton,
          startGuideline, endGuideline, hintText, binding_includedBar, phoneInput, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
