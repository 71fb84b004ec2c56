/*
 * Static setters that write the sign-in client and the ride-options provider directly into fields
 * of the given LoginLinkedAccountActivity. They keep no state.
 */
package app.login;

import app.navigation.RideOptionsIntentProvider;

import injection.MembersInjector;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import io.cyvenor.tada.rider.view.login.LoginLinkedAccountActivity;

public abstract class LoginLinkedAccountActivityModule implements MembersInjector {
  public static void setGoogleSignInClient(LoginLinkedAccountActivity instance,
      GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }

  /**
   * The provider goes into the activity's mainNavigator field.
   */
  public static void setCarrierHelper(LoginLinkedAccountActivity instance,
      RideOptionsIntentProvider carrierHelper) {
    instance.mainNavigator = carrierHelper;
  }
}
