/*
 * Contract for setting the dependencies of a given LinkSocialAccountActivity instance.
 */
package app.login;

import io.cyvenor.tada.rider.view.login.LinkSocialAccountActivity;

public interface LinkSocialAccountActivityInjector {
  void injectMembers(LinkSocialAccountActivity instance);
}
