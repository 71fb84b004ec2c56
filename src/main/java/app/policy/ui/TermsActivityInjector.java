/*
 * Declares the one method that injects dependencies into a TermsActivity.
 */
package app.policy.ui;

public interface TermsActivityInjector {
    void inject(io.cyvenor.tada.rider.view.setting.TermsActivity activity);
}
