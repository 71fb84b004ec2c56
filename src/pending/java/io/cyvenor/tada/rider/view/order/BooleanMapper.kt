/*
 * Derives the pay-enabled flag from a screen state through isPayEnabled.
 */
package io.cyvenor.tada.rider.view.order

import payment.isPayEnabled

internal class BooleanMapper {
    suspend fun invokeMapped(screenState: PaymentScreenState): Boolean =
        isPayEnabled(screenState)
}
