/*
 * Binds the input_form layout: a Material TextInputLayout with its TextInputEditText, two labels,
 * two inner ConstraintLayouts (apiKeyView and inputView) and a start button. inflate creates the
 * tree, optionally adds it to a parent and passes it to bind. bind checks seven ids in a fixed
 * order under the root and casts the root to ConstraintLayout. It stores that root both privately
 * and as mainLayout. A missing id stops binding with a NullPointerException that names it.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apiKeyText;

  @NonNull
  public final ConstraintLayout apiKeyView;

  @NonNull
  public final TextView inputText;

  /**
   * Looked up directly from the root rather than through inputTextInputLayout, so it only needs to
   * sit somewhere below the root.
   */
  @NonNull
  public final TextInputEditText inputTextEditText;

  @NonNull
  public final TextInputLayout inputTextInputLayout;

  @NonNull
  public final ConstraintLayout inputView;

  /**
   * Same object as the root.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MvlPrimaryButton startBtn;

  private InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView apiKeyText,
      @NonNull ConstraintLayout apiKeyView, @NonNull TextView inputText,
      @NonNull TextInputEditText inputTextEditText,
      @NonNull TextInputLayout inputTextInputLayout, @NonNull ConstraintLayout inputView,
      @NonNull ConstraintLayout mainLayout, @NonNull MvlPrimaryButton startBtn) {
    this.rootView = rootView;
    this.apiKeyText = apiKeyText;
    this.apiKeyView = apiKeyView;
    this.inputText = inputText;
    this.inputTextEditText = inputTextEditText;
    this.inputTextInputLayout = inputTextInputLayout;
    this.inputView = inputView;
    this.mainLayout = mainLayout;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the detached case: there is no parent, so the returned root gets no
    // parent-derived layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout_ attributes. The add
    // below happens only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.apiKeyText;
      TextView apiKeyText = ViewBindings.findChildViewById(rootView, id);
      if (apiKeyText == null) {
        break missingId;
      }

      id = R.id.apiKeyView;
      ConstraintLayout apiKeyView = ViewBindings.findChildViewById(rootView, id);
      if (apiKeyView == null) {
        break missingId;
      }

      id = R.id.inputText;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.inputTextEditText;
      TextInputEditText inputTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputTextEditText == null) {
        break missingId;
      }

      id = R.id.inputTextInputLayout;
      TextInputLayout inputTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputTextInputLayout == null) {
        break missingId;
      }

      id = R.id.inputView;
      ConstraintLayout inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      // The root is cast after six lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.startBtn;
      MvlPrimaryButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      return new InputFormBinding((ConstraintLayout) rootView, apiKeyText, apiKeyView, inputText,
          inputTextEditText, inputTextInputLayout, inputView, rootView2, startBtn);
    }
    // id holds the last value set before the break. With startBtn missing, for example, it is
    // R.id.startBtn and getResourceName gives its package:id/startBtn name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
