/*
 * Contract for setting the dependencies of a given OtpCheckActivity instance.
 */
package app.login;

import io.cyvenor.tada.rider.view.login.OtpCheckActivity;

public interface OtpCheckActivityInjector {
  void injectMembers(OtpCheckActivity instance);
}
