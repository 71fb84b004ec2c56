/*
 * Declares the one method that injects dependencies into a SettingActivity.
 */
package app.policy.ui;

import io.cyvenor.tada.rider.view.setting.SettingActivity;

public interface SettingActivityInjector {
    void inject(SettingActivity activity);
}
