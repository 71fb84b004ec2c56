/*
 * Declares the one method that injects dependencies into an EditNameActivity.
 */
package app.policy.ui;

public interface EditNameActivityInjector {
    void inject(io.cyvenor.tada.rider.view.setting.EditNameActivity activity);
}
