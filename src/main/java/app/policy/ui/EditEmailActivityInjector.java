/*
 * Declares the one method that injects dependencies into an EditEmailActivity.
 */
package app.policy.ui;

public interface EditEmailActivityInjector {
    void inject(io.cyvenor.tada.rider.view.setting.EditEmailActivity activity);
}
