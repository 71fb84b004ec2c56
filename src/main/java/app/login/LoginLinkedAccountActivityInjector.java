/*
 * Contract for setting the dependencies of a given LoginLinkedAccountActivity instance.
 */
package app.login;

import io.cyvenor.tada.rider.view.login.LoginLinkedAccountActivity;

public interface LoginLinkedAccountActivityInjector {
  void injectMembers(LoginLinkedAccountActivity instance);
}
