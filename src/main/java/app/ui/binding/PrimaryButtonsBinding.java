/*
 * Gives typed access to the three MvlPrimaryButton views and two TextViews of the primary_buttons
 * layout. Both inflate overloads end in bind, which looks up the five children by ID in a fixed
 * order. bind builds the binding when all of them exist, and otherwise throws a
 * NullPointerException naming the first absent ID.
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

public final class PrimaryButtonsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the given view to ConstraintLayout at the end,
   * after the five lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MvlPrimaryButton btnStartJourney;

  @NonNull
  public final MvlPrimaryButton primaryButton2;

  @NonNull
  public final TextView primaryButtonTvText;

  @NonNull
  public final MvlPrimaryButton primaryTextButton;

  @NonNull
  public final TextView tvLocationDisclaimer;

  private PrimaryButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MvlPrimaryButton btnStartJourney, @NonNull MvlPrimaryButton primaryButton2,
      @NonNull TextView primaryButtonTvText,
      @NonNull MvlPrimaryButton primaryTextButton,
      @NonNull TextView tvLocationDisclaimer) {
    this.rootView = rootView;
    this.btnStartJourney = btnStartJourney;
    this.primaryButton2 = primaryButton2;
    this.primaryButtonTvText = primaryButtonTvText;
    this.primaryTextButton = primaryTextButton;
    this.tvLocationDisclaimer = tvLocationDisclaimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent the inflater cannot build layout
   * params, so the root's own layout attributes are not applied until a container adds it.
   */
  @NonNull
  public static PrimaryButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, only shapes layout params; attaching happens through addView, which needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static PrimaryButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.primary_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryButtonsBinding bind(@NonNull View rootView) {
    int id;
    // The order of these checks decides which ID is reported when several are absent; for example,
    // if both primaryButton2 and tv_location_disclaimer are gone, only primaryButton2 appears in
    // the message.
    missingId: {
      id = R.id.btn_start_journey;
      // Typed as MvlPrimaryButton, so the layout must declare that class under this ID, or the
      // assignment throws ClassCastException instead of the missing-view error.
      MvlPrimaryButton btnStartJourney = ViewBindings.findChildViewById(rootView, id);
      if (btnStartJourney == null) {
        break missingId;
      }

      id = R.id.primaryButton2;
      MvlPrimaryButton primaryButton2 = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton2 == null) {
        break missingId;
      }

      id = R.id.primaryButton_tv_text;
      TextView primaryButtonTvText = ViewBindings.findChildViewById(rootView, id);
      if (primaryButtonTvText == null) {
        break missingId;
      }

      id = R.id.primary_text_button;
      MvlPrimaryButton primaryTextButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextButton == null) {
        break missingId;
      }

      id = R.id.tv_location_disclaimer;
      TextView tvLocationDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationDisclaimer == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views; the root is cast to ConstraintLayout
      // here.
      return new PrimaryButtonsBinding((ConstraintLayout) rootView, btnStartJourney,
          primaryButton2, primaryButtonTvText, primaryTextButton, tvLocationDisclaimer);
    }
    // Runs only after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
