/*
 * Declares the one method that injects dependencies into a CancelReasonActivity.
 */
package app.velverel;

import io.cyvenor.tada.rider.view.cancelReason.CancelReasonActivity;

public interface CancelReasonInjector {
    void inject(CancelReasonActivity activity);
}
