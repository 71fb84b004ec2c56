/*
 * Hides the activity's progress indicator, if it has one; the Unit argument is not used.
 */
package io.cyvenor.tada.rider.view.order

internal class ProgressHider(
    private val activity: PaymentMethodActivity
) {
    suspend fun invokeHide(unit: Unit) {
        PaymentMethodActivity.getProgressOf(activity)?.hideProgress()
    }
}
