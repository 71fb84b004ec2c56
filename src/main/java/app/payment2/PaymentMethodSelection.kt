/*
 * Models a chosen payment method, either alone or paired with a purpose type; both cases expose
 * the method through the shared paymentMethod property.
 */
package app.payment2

import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel

sealed interface PaymentMethodSelection {
    val paymentMethod: PaymentMethodModel

    data class WithoutPurpose(override val paymentMethod: PaymentMethodModel) : PaymentMethodSelection
    data class WithPurpose(val purposeType: PurposeType, override val paymentMethod: PaymentMethodModel) : PaymentMethodSelection
}
