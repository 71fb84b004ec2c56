/*
 * Binds the top-up amount popup. It has a FrameLayout root, a main column with header, amount
 * input and hint, and a button container holding the confirm button. bind casts the root first,
 * then finds seven child views by ID in declaration order and stops at the first one that is
 * absent. Two pairs of fields each refer to a single object: topupAmountPopupLayout is the root,
 * and submitButton is the same Button as topupConfirmButton. A listener or state change made
 * through one name of a pair therefore shows through the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import io.cyvenor.tada.rider.R;

/**
 * The wallet's top-up amount form, shown in a popup over the wallet (R.layout.wallet_top_up_form);
 * submitButton is the confirm button under the name the amount check uses.
 */
public final class WalletTopUpFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object that getRoot returns; it is not looked up separately.
   */
  @NonNull
  public final FrameLayout topupAmountPopupLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextInputLayout inputContainer;

  /**
   * The editable amount field. bind finds it and inputContainer each by their own ID and does not
   * check that one contains the other.
   */
  @NonNull
  public final TextInputEditText topupAmountEdit;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final FrameLayout buttonLayout;

  @NonNull
  public final Button topupConfirmButton;

  /**
   * Has no lookup of its own. The constructor fills it from topupConfirmButton, so it is never a
   * separate view.
   */
  @NonNull
  public final Button submitButton;

  private WalletTopUpFormBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout topupAmountPopupLayout, @NonNull LinearLayout mainLayout, @NonNull TextView headerText, @NonNull TextInputLayout inputContainer, @NonNull TextInputEditText topupAmountEdit, @NonNull TextView hintLabel, @NonNull FrameLayout buttonLayout, @NonNull Button topupConfirmButton) {
    this.rootView = rootView;
    this.topupAmountPopupLayout = topupAmountPopupLayout;
    this.mainLayout = mainLayout;
    this.headerText = headerText;
    this.inputContainer = inputContainer;
    this.topupAmountEdit = topupAmountEdit;
    this.hintLabel = hintLabel;
    this.buttonLayout = buttonLayout;
    this.topupConfirmButton = topupConfirmButton;
    // Both fields now refer to one Button, so, for example, disabling submitButton also disables
    // topupConfirmButton.
    this.submitButton = topupConfirmButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletTopUpFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletTopUpFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_top_up_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletTopUpFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before a missing child could be reported.
      FrameLayout topupAmountPopupLayout = (FrameLayout) rootView;

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.input_container;
      TextInputLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.topup_amount_edit;
      TextInputEditText topupAmountEdit = ViewBindings.findChildViewById(rootView, id);
      if (topupAmountEdit == null) {
        break missingId;
      }

      id = R.id.hint_label;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.button_layout;
      FrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.topup_confirm_button;
      Button topupConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (topupConfirmButton == null) {
        break missingId;
      }

      return new WalletTopUpFormBinding((FrameLayout) rootView, topupAmountPopupLayout, mainLayout, headerText, inputContainer, topupAmountEdit, hintLabel, buttonLayout, topupConfirmButton);
    }
    // For example, a layout lacking only hint_label passes the first four lookups, and
    // R.id.hint_label's full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
