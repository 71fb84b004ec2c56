/*
 * Contract for setting the dependencies of a given LoginActivity instance.
 */
package app.login;

import io.cyvenor.tada.rider.view.login.LoginActivity;

public interface LoginActivityInjector {
  void injectMembers(LoginActivity instance);
}
