/*
 * Static setters that each write one dependency straight into a field of the given LoginFragment.
 * They keep no state, so they can be called in any order.
 */
package app.login;

import app.analytics.AnalyticsTracker;

import app.navigation.RideOptionsIntentProvider;

import app.preferences.PreferenceStorage;

import injection.MembersInjector;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import io.cyvenor.tada.rider.view.login.LoginFragment;

public abstract class LoginFragmentModule implements MembersInjector {
  public static void setGoogleSignInClient(LoginFragment instance,
      GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }

  /**
   * The tracker goes into the fragment's logger field.
   */
  public static void setLoginTracker(LoginFragment instance, AnalyticsTracker loginTracker) {
    instance.logger = loginTracker;
  }

  /**
   * The provider goes into the fragment's mainNavigator field.
   */
  public static void setCarrierHelper(LoginFragment instance,
      RideOptionsIntentProvider carrierHelper) {
    instance.mainNavigator = carrierHelper;
  }

  /**
   * The storage goes into the fragment's tadaPreference field.
   */
  public static void setCredentialStore(LoginFragment instance,
      PreferenceStorage credentialStore) {
    instance.tadaPreference = credentialStore;
  }
}
