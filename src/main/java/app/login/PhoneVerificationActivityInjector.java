/*
 * Contract for setting the dependencies of a given PhoneVerificationActivity instance.
 */
package app.login;

import io.cyvenor.tada.rider.view.login.PhoneVerificationActivity;

public interface PhoneVerificationActivityInjector {
  void injectMembers(PhoneVerificationActivity instance);
}
