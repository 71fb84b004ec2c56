/*
 * Binds a screen tree built from five nested ConstraintLayouts, two images, three MvlPrimaryButton
 * views, several texts, a MaterialCardView, a nested section and a CustomWebView, all under a
 * ConstraintLayout root. Both inflate overloads create the tree from one layout resource and end
 * in bind. bind finds the children in a fixed order, casts the root partway through, wraps the
 * nested section with ToolbarBinding.bind, and throws, naming the id, at the first missing child.
 * The root ends up in two fields, the private rootView and the public container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.cyvenor.tada.rider.view.custom.CustomWebView;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class RideDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView leadingImage;

  /**
   * The lookup casts to the declared class on assignment, so the layout must use MvlPrimaryButton
   * at this id, and the same holds for the other two button fields and for the CustomWebView; a
   * plain Button there would throw ClassCastException.
   */
  @NonNull
  public final MvlPrimaryButton primaryButton;

  @NonNull
  public final MvlPrimaryButton secondaryButton;

  @NonNull
  public final ImageView trailingImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView detailTitleText;

  @NonNull
  public final ToolbarBinding includedSection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MvlPrimaryButton submitButton;

  /**
   * The web view is only found and stored; bind does no loading or configuration on it.
   */
  @NonNull
  public final CustomWebView webView;

  /**
   * Private, so instances come only from bind; the parameter order must match the call there,
   * since several parameters share the same type and a swap would still compile.
   */
  private RideDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionLayout, @NonNull ConstraintLayout bodyLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull ImageView leadingImage,
      @NonNull MvlPrimaryButton primaryButton, @NonNull MvlPrimaryButton secondaryButton,
      @NonNull ImageView trailingImage, @NonNull TextView labelText,
      @NonNull ConstraintLayout container, @NonNull MaterialCardView cardView,
      @NonNull TextView detailTitleText, @NonNull ToolbarBinding includedSection,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull MvlPrimaryButton submitButton, @NonNull CustomWebView webView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.mainLayout = mainLayout;
    this.leadingImage = leadingImage;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.trailingImage = trailingImage;
    this.labelText = labelText;
    this.container = container;
    this.cardView = cardView;
    this.detailTitleText = detailTitleText;
    this.includedSection = includedSection;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.submitButton = submitButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params, because attachToRoot is false; the addView
    // below attaches on request, and a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(2131492913, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideDetailBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out with id still set to the id that failed, which the
    // code after the block turns into the error message; later lookups are skipped.
    missingId: {
      id = 2131296262;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131296268;
      ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131296269;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131296283;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131296284;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131296383;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = 2131296776;
      MvlPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131296831;
      MvlPrimaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131296832;
      ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      id = 2131296833;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast here, after the first ten lookups, so a missing
      // earlier view is reported before a root of the wrong type, which would throw
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = 2131297315;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131297316;
      TextView detailTitleText = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleText == null) {
        break missingId;
      }

      id = 2131297410;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // The nested binding is built before the four lookups that follow, so it exists even if one
      // of them then fails and the whole bind throws.
      ToolbarBinding binding_includedSection = ToolbarBinding.bind(includedSection);

      id = 2131298327;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298328;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131298367;
      MvlPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131298960;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // container is passed as both the private root and the public container field, so the two
      // refer to the same object.
      return new RideDetailBinding(container, actionLayout, bodyLayout, footerLayout,
          headerLayout, mainLayout, leadingImage, primaryButton, secondaryButton, trailingImage,
          labelText, container, cardView, detailTitleText, binding_includedSection, titleText,
          subtitleText, submitButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a layout that does not match this binding has
    // to be handled by catching that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
