/*
 * Declares the one method that injects dependencies into the contact activity.
 */
package app.policy.ui;

public interface MVLContactActivityInjector {
    void inject(io.cyvenor.tada.rider.view.setting.MVLContactActivity activity);
}
