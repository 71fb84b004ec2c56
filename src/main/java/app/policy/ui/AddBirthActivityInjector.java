/*
 * Declares the one method that injects dependencies into an AddBirthActivity.
 */
package app.policy.ui;

public interface AddBirthActivityInjector {
    void inject(io.cyvenor.tada.rider.view.setting.AddBirthActivity activity);
}
