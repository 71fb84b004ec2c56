/*
 * Binds the btn_list_primary_cut_border_radius layout, which holds three MvlPrimaryButton views
 * and three TextViews. inflate builds the tree and passes its root to bind. bind checks six ids in
 * a fixed order and returns a binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first absent id. The root must be a ConstraintLayout.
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

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class PrimaryButtonsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView supportingText;

  /**
   * btnNegative is the view with id btn_first.
   */
  @NonNull
  public final MvlPrimaryButton btnNegative;

  /**
   * btnOk is the view with id btn_second.
   */
  @NonNull
  public final MvlPrimaryButton btnOk;

  /**
   * btnPositive is the view with id btn_third.
   */
  @NonNull
  public final MvlPrimaryButton btnPositive;

  /**
   * titleText is the view with id text_notice_title, and bodyText below is text_notice_message.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  /**
   * Private: bind is the only caller, and it passes each argument only after a non-null check.
   */
  private PrimaryButtonsBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView supportingText, @NonNull MvlPrimaryButton btnNegative,
      @NonNull MvlPrimaryButton btnOk, @NonNull MvlPrimaryButton btnPositive,
      @NonNull TextView titleText, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.supportingText = supportingText;
    this.btnNegative = btnNegative;
    this.btnOk = btnOk;
    this.btnPositive = btnPositive;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryButtonsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryButtonsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and addView attaches the root only when asked; that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.btn_list_primary_cut_border_radius, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryButtonsBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // supportingText is the view with id text_notice_direction. It is checked before the buttons, so
      // it is the name reported when both it and a button are missing.
      id = R.id.text_notice_direction;
      TextView supportingText = ViewBindings.findChildViewById(rootView, id);
      if (supportingText == null) {
        break missingId;
      }

      id = R.id.btn_first;
      MvlPrimaryButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_second;
      MvlPrimaryButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_third;
      MvlPrimaryButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.text_notice_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_notice_message;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // supportingText, titleText and bodyText are all TextViews, so their positions here alone
      // keep each id tied to its field.
      return new PrimaryButtonsBinding2((ConstraintLayout) rootView, supportingText, btnNegative,
          btnOk, btnPositive, titleText, bodyText);
    }
    // Converts the failing id into a resource name for the message. For example, when only
    // btn_second is absent, the message names btn_second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
