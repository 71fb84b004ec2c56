/*
 * Looks up the three required child views of an inflated login form and keeps them, with the root,
 * as fields callers read directly. inflate builds the view tree from the layout and hands it to
 * bind. bind finds each child by id in a fixed order and stops at the first one it cannot find.
 */
package io.cyvenor.tada.rider.view.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/**
 * Binds the phone login form of LoginFragment (layout login_form): the close button, the phone
 * field and the continue button. All three are required.
 */
public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final MvlPhoneEditText phoneEditText;

  @NonNull
  public final MvlPrimaryButton continueButton;

  private LoginFormBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull MvlPhoneEditText phoneEditText, @NonNull MvlPrimaryButton continueButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.phoneEditText = phoneEditText;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent's layout params still apply, while adding
    // the view stays under the caller's control in the next step.
    View root = inflater.inflate(R.layout.login_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left early at the first lookup that finds nothing, with id still
    // holding that view's id so the exception can name its resource; when all three are found the
    // method returns from inside the block.
    missingId: {
      id = R.id.loginCloseButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loginPhoneEditText;
      MvlPhoneEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.loginContinueButton;
      MvlPrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LoginFormBinding((LinearLayout) rootView, closeButton, phoneEditText, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
