/*
 * Binds the wallet's phone verification prompt: a LinearLayout root with a message, a verify
 * button and a later action. bind looks up the three children in the order laterButton,
 * messageText, verifyPhoneButton. It throws with the resource name of the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * The wallet's phone verification screen (R.layout.wallet_verify_phone).
 */
public final class WalletVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, not Button, so the layout may use any TextView subclass for this action.
   */
  @NonNull
  public final TextView laterButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button verifyPhoneButton;

  private WalletVerifyPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView laterButton,
      @NonNull TextView messageText, @NonNull Button verifyPhoneButton) {
    this.rootView = rootView;
    this.laterButton = laterButton;
    this.messageText = messageText;
    this.verifyPhoneButton = verifyPhoneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root whose layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that a non-null parent supplies layout params only. Attaching is left
    // to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletVerifyPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, a layout lacking only message_text passes this first check and breaks at the
      // second, with id at R.id.message_text.
      id = R.id.later_button;
      TextView laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.verify_phone_button;
      Button verifyPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneButton == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A non-LinearLayout root throws
      // ClassCastException here.
      return new WalletVerifyPhoneBinding((LinearLayout) rootView, laterButton, messageText,
          verifyPhoneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
