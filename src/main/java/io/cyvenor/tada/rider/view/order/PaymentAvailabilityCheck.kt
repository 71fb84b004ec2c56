/*
 * Suspending function object that reports whether the state's unavailable-card dialog flag is set.
 */
package io.cyvenor.tada.rider.view.order

internal class PaymentAvailabilityCheck : suspend (PaymentScreenState) -> Boolean {

    override suspend fun invoke(state: PaymentScreenState): Boolean {
        return state.isUnavailableCardDialogVisible
    }
}
