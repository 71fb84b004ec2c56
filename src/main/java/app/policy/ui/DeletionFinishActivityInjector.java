/*
 * Declares the one method that injects dependencies into a DeletionFinishActivity.
 */
package app.policy.ui;

public interface DeletionFinishActivityInjector {
    void inject(io.cyvenor.tada.rider.view.setting.DeletionFinishActivity activity);
}
