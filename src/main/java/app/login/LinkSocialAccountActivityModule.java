package app.login;

import app.analytics.AnalyticsTracker;

import injection.MembersInjector;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import io.cyvenor.tada.rider.view.login.LinkSocialAccountActivity;

/**
 * Sets the sign-in client and tracker directly on the activity; the tracker is written to the
 * analyticsTracker field.
 */
public abstract class LinkSocialAccountActivityModule implements MembersInjector {
  public static void setGoogleSignInClient(LinkSocialAccountActivity instance,
      GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }

  public static void setLoginTracker(LinkSocialAccountActivity instance,
      AnalyticsTracker loginTracker) {
    instance.analyticsTracker = loginTracker;
  }
}
