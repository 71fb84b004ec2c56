/*
 * Declares the one method that injects dependencies into a DeleteReasonActivity.
 */
package app.policy.ui;

import io.cyvenor.tada.rider.view.setting.DeleteReasonActivity;

public interface DeleteReasonActivityInjector {
    void inject(DeleteReasonActivity activity);
}
