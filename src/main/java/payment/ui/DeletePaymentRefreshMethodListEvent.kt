/*
 * Carries a payment method type together with a flag for whether the default payment was checked.
 */
package payment.ui

import io.cyvenor.tada.rider.data.payment.PaymentMethodType

data class EventDeletePaymentRefreshMethodList(val pm: PaymentMethodType,
                                               val isDefaultPaymentChecked: Boolean)
