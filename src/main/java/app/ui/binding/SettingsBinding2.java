/*
 * Binds the fragment_settings2 layout, whose root is a ScrollView, to typed fields, including a
 * nested ToolbarBinding for an included layout. Either inflate overload builds the layout and
 * hands its root to bind. bind finds fourteen children in order, binds the included one through
 * ToolbarBinding.bind, and reuses the root itself as scrollContainer. Only then does it construct
 * the object, so any failure leaves no partial instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.SettingMenuButton;

public final class SettingsBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SettingMenuButton notificationsButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  /**
   * This field holds a binding object rather than a view; it is built from the view found under
   * included_layout.
   */
  @NonNull
  public final ToolbarBinding includedLayout;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final SettingMenuButton logoutButton;

  @NonNull
  public final SettingMenuButton helpButton;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final SettingMenuButton aboutButton;

  @NonNull
  public final TextView footerLabel;

  /**
   * This field holds the same object that getRoot returns, because bind passes the root in both
   * positions.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView languageLabelText;

  @NonNull
  public final SettingMenuButton profileButton;

  @NonNull
  public final SettingMenuButton biometricSettingButton;

  @NonNull
  public final SettingMenuButton termsPolicyButton;

  private SettingsBinding2(@NonNull ScrollView rootView,
      @NonNull SettingMenuButton notificationsButton, @NonNull TextView titleLabel,
      @NonNull TextView subtitleLabel, @NonNull ToolbarBinding includedLayout,
      @NonNull TextView versionLabel, @NonNull SettingMenuButton logoutButton,
      @NonNull SettingMenuButton helpButton, @NonNull LinearLayout menuContainer,
      @NonNull SettingMenuButton aboutButton, @NonNull TextView footerLabel,
      @NonNull ScrollView scrollContainer, @NonNull TextView languageLabelText, @NonNull SettingMenuButton profileButton, @NonNull SettingMenuButton biometricSettingButton, @NonNull SettingMenuButton termsPolicyButton) {
    this.rootView = rootView;
    this.notificationsButton = notificationsButton;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.includedLayout = includedLayout;
    this.versionLabel = versionLabel;
    this.logoutButton = logoutButton;
    this.helpButton = helpButton;
    this.menuContainer = menuContainer;
    this.aboutButton = aboutButton;
    this.footerLabel = footerLabel;
    this.scrollContainer = scrollContainer;
    this.languageLabelText = languageLabelText;
    this.profileButton = profileButton;
    this.biometricSettingButton = biometricSettingButton;
    this.termsPolicyButton = termsPolicyButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is unattached and no parent supplies layout
    // parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout parameters. Passing false makes inflate
    // return the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_settings2, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    missingId: {
      id = R.id.notifications_button;
      // The first failed lookup ends bind, so this order decides which id an error names.
      SettingMenuButton notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.included_layout;
      // The included layout's root is fetched as a plain View; only its presence is checked here
      // before ToolbarBinding.bind takes it.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // This runs before version_label is checked. Any exception from ToolbarBinding.bind leaves
      // this method before later ids are looked up, so a problem inside the included layout is
      // reported first.
      ToolbarBinding binding_includedLayout = ToolbarBinding.bind(includedLayout);

      id = R.id.version_label;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      id = R.id.logout_button;
      SettingMenuButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.help_button;
      SettingMenuButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.menu_container;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.about_button;
      SettingMenuButton aboutButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.settings_footer_label;
      // This lookup uses settings_footer_label, while the field is named footerLabel.
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.language_label_text;
      TextView languageLabelText = ViewBindings.findChildViewById(rootView, id);
      if (languageLabelText == null) {
        break missingId;
      }

      id = R.id.profile_button;
      SettingMenuButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.biometric_setting_button;
      SettingMenuButton biometricSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (biometricSettingButton == null) {
        break missingId;
      }

      id = R.id.terms_policy_button;
      SettingMenuButton termsPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (termsPolicyButton == null) {
        break missingId;
      }

      // The root itself is used, so scrollContainer needs no id and cannot be reported missing.
      // The cast still requires the root to be a ScrollView.
      ScrollView scrollContainer = (ScrollView) rootView;

      // The root is cast again for the rootView parameter, so both positions receive the same
      // ScrollView.
      return new SettingsBinding2((ScrollView) rootView, notificationsButton, titleLabel,
          subtitleLabel, binding_includedLayout, versionLabel, logoutButton, helpButton,
          menuContainer, aboutButton, footerLabel, scrollContainer, languageLabelText, profileButton, biometricSettingButton, termsPolicyButton);
    }
    // For example, a missing help_button leaves id at R.id.help_button, and the message ends with
    // id/help_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
