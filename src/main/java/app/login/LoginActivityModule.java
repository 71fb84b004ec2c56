/*
 * Static setters that each write one dependency straight into a field of the given LoginActivity.
 * They keep no state, so they can be called in any order.
 */
package app.login;

import app.analytics.AnalyticsTracker;

import app.navigation.RideOptionsIntentProvider;

import app.preferences.PreferenceStorage;

import injection.MembersInjector;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import io.cyvenor.tada.rider.view.login.LoginActivity;

public abstract class LoginActivityModule implements MembersInjector {
  public static void setGoogleSignInClient(LoginActivity instance,
      GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }

  /**
   * The tracker goes into the activity's logger field.
   */
  public static void setLoginTracker(LoginActivity instance, AnalyticsTracker loginTracker) {
    instance.logger = loginTracker;
  }

  /**
   * The provider goes into the activity's mainNavigator field.
   */
  public static void setCarrierHelper(LoginActivity instance,
      RideOptionsIntentProvider carrierHelper) {
    instance.mainNavigator = carrierHelper;
  }

  /**
   * The storage goes into the activity's tadaPreference field.
   */
  public static void setCredentialStore(LoginActivity instance,
      PreferenceStorage credentialStore) {
    instance.tadaPreference = credentialStore;
  }
}
