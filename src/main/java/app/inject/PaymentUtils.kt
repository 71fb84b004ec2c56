/*
 * Holds a check for a missing selection on the payment screen and a sort that ranks payment
 * methods.
 */
package app.inject

import payment3.PaymentMethod2.TADAPAY
import io.cyvenor.tada.rider.model.PaymentStatus.Disabled
import io.cyvenor.tada.rider.model.PaymentStatus.GatewayUnavailable
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.data.payment.PaymentMethodType.AbaPay
import io.cyvenor.tada.rider.data.payment.PaymentMethodType.Card
import io.cyvenor.tada.rider.view.order.PaymentScreenState

/**
 * The screen counts as in error only when no method is selected.
 */
fun PaymentScreenState.hasError(): Boolean {
    return selectedPaymentMethod == null
}

/** Orders usable methods first (default, TADAPAY, ABA card, ABA Pay, others), unusable ones last. */
fun List<PaymentMethodType>.sortPaymentMethods(): List<PaymentMethodType> {
    // Each side gets a score and lower scores sort first. sortedWith is stable, so methods with
    // equal scores keep their input order.
    return sortedWith { item1, item2 ->
        val score1 = when {
            // The unusable check comes before isDefault, so a disabled default method still sorts
            // last. Example: [other method, disabled TADAPAY, default card] sorts to [default
            // card, other method, disabled TADAPAY].
            item1.status == Disabled || item1.status == GatewayUnavailable -> 5
            item1.isDefault -> 0
            item1.paymentMethod == TADAPAY -> 1
            item1 is Card && item1.card.isAbaCard -> 2
            item1 is AbaPay -> 3

            else -> 4
        }

        val score2 = when {
            item2.status == Disabled || item2.status == GatewayUnavailable -> 5
            item2.isDefault -> 0
            item2.paymentMethod == TADAPAY -> 1
            item2 is Card && item2.card.isAbaCard -> 2
            item2 is AbaPay -> 3

            else -> 4
        }

        score1.compareTo(score2)
    }
}
