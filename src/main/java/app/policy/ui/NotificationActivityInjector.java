/*
 * Declares the one method that injects dependencies into a NotificationActivity.
 */
package app.policy.ui;

public interface NotificationActivityInjector {
    void inject(io.cyvenor.tada.rider.view.setting.NotificationActivity activity);
}
