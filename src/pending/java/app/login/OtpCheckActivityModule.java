/*
 * Static setters that write the tracker and the preference storage directly into fields of the
 * given OtpCheckActivity. They keep no state.
 */
package app.login;

import app.analytics.AnalyticsTracker;

import app.preferences.PreferenceStorage;

import injection.MembersInjector;

import io.cyvenor.tada.rider.view.login.OtpCheckActivity;

public abstract class OtpCheckActivityModule implements MembersInjector {
  /**
   * The tracker goes into the activity's logger field.
   */
  public static void setLoginTracker(OtpCheckActivity instance, AnalyticsTracker loginTracker) {
    instance.logger = loginTracker;
  }

  /**
   * The storage goes into the activity's tadaPreference field.
   */
  public static void setCredentialStore(OtpCheckActivity instance,
      PreferenceStorage credentialStore) {
    instance.tadaPreference = credentialStore;
  }
}
