/*
 * Contract for setting the dependencies of a given LoginFragment instance.
 */
package app.login;

import io.cyvenor.tada.rider.view.login.LoginFragment;

public interface LoginFragmentInjector {
  void injectMembers(LoginFragment instance);
}
