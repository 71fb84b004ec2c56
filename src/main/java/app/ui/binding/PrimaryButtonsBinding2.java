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

/**
 * Holds the views of R.layout.btn_list_primary_cut_border_radius: three buttons and three texts.
 * bind fills all or throws.
 */
public final class PrimaryButtonsBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MvlPrimaryButton firstButton;

  @NonNull
  public final MvlPrimaryButton secondButton;

  @NonNull
  public final MvlPrimaryButton thirdButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private PrimaryButtonsBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView footerText, @NonNull MvlPrimaryButton firstButton,
      @NonNull MvlPrimaryButton secondButton, @NonNull MvlPrimaryButton thirdButton,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryButtonsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryButtonsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true, it must be non-null.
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
      // footerText is the view with id text_notice_direction. It is checked before the buttons, so
      // it is the name reported when both it and a button are missing.
      id = R.id.text_notice_direction;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // All three buttons are MvlPrimaryButton, so the pairing of btn_first, btn_second and
      // btn_third with their fields is held only by these lines. A swapped id would still compile.
      id = R.id.btn_first;
      MvlPrimaryButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn_second;
      MvlPrimaryButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.btn_third;
      MvlPrimaryButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.text_notice_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_notice_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // footerText, titleText and messageText are all TextViews, so their positions here alone
      // keep each id tied to its field.
      return new PrimaryButtonsBinding2((ConstraintLayout) rootView, footerText, firstButton,
          secondButton, thirdButton, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
