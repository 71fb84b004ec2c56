/*
 * Declares the one method that injects dependencies into a SelectGenderActivity.
 */
package app.policy.ui;

import io.cyvenor.tada.rider.view.setting.SelectGenderActivity;

public interface SelectGenderActivityInjector {
    void inject(SelectGenderActivity activity);
}
