/*
 * Binds a form layout holding an input field, a submit button, an error text and an included
 * toolbar layout, exposing each as a final field. The inflate overloads funnel into bind, which
 * resolves the four children in order and throws on the first absent one. The included layout is
 * wrapped through ToolbarBinding.bind, so callers reach its views through a nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class FormInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MvlLabelEditText inputField;

  @NonNull
  public final MvlPrimaryButton submitButton;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final ToolbarBinding includedLayout;

  private FormInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull MvlLabelEditText inputField, @NonNull MvlPrimaryButton submitButton,
      @NonNull TextView errorView, @NonNull ToolbarBinding includedLayout) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.submitButton = submitButton;
    this.errorView = errorView;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; any attachment is done by the explicit addView, so the method
    // returns the layout's root rather than parent, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131492978, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormInputBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // A break leaves id at the lookup that failed, and the code after the block turns that id into
    // the error message.
    missingId: {
      id = 2131297116;
      MvlLabelEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131297197;
      MvlPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131297300;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131297410;
      // Fetched as a plain View; only its presence is checked here before it is handed to
      // ToolbarBinding.bind.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates out of this method unchanged, bypassing
      // the missing-id message below.
      ToolbarBinding binding = ToolbarBinding.bind(includedLayout);

      return new FormInputBinding((ConstraintLayout) rootView, inputField, submitButton, errorView,
          binding);
    }
    // Only reached through a break, so id always holds an id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
