package app.usecase3

import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.model.PaymentStatus
import payment.AbaAccountEntity
import payment3.PaymentMethod2

/** The limit line shown under a payment method; no method of the list carries one. */
object PaymentLimits {
    @Suppress("UNUSED_PARAMETER")
    fun limitFor(type: PaymentMethod2, isStudentFleet: Boolean): String? = null
}

/** Sets the entry's status in place. */
fun PaymentMethodType.updateStatus(paymentStatus: PaymentStatus) {
    status = paymentStatus
}

/** The account's shown name: the last digits, kept in bindedEmail. */
val AbaAccountEntity.name: String
    get() = bindedEmail

/** The account's expiry date, kept in dateCreated. */
val AbaAccountEntity.expired: String
    get() = dateCreated
