/*
 * Contract for setting the dependencies of a given ErrorSocialAccountActivity instance.
 */
package app.login;

import io.cyvenor.tada.rider.view.login.ErrorSocialAccountActivity;

public interface ErrorSocialAccountActivityInjector {
  void injectMembers(ErrorSocialAccountActivity instance);
}
