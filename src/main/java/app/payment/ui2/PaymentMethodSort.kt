package app.payment.ui2

import app.locale.PaymentMethod
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

/**
 * Sorts payment methods by rank; a lower rank comes first.
 */
fun List<PaymentMethodType>.sortByPriority(): List<PaymentMethodType> {
    // sortedWith is stable, so methods sharing a rank keep their input order.
    return this.sortedWith( Comparator<PaymentMethodType> { first, second ->
        val firstRank = when {
            // Status is checked first, so a disabled or gateway-unavailable default method still
            // ranks 5, after every usable method.
            first.status != PaymentStatus.Disabled && first.status != PaymentStatus.GatewayUnavailable -> {
                when {
                    first.isDefault -> 0
                    first.paymentMethod == PaymentMethod.TADAPAY -> 1
                    first is PaymentMethodType.Card && first.card.isAbaCard() -> 2
                    first is PaymentMethodType.AbaPay -> 3
                    else -> 4
                }
            }
            // Disabled or gateway unavailable
            else -> 5
        }

        // Mirrors the first ranking exactly; change both branches together or the order becomes
        // inconsistent.
        val secondRank = when {
            second.status != PaymentStatus.Disabled && second.status != PaymentStatus.GatewayUnavailable -> {
                when {
                    second.isDefault -> 0
                    second.paymentMethod == PaymentMethod.TADAPAY -> 1
                    second is PaymentMethodType.Card && second.card.isAbaCard() -> 2
                    second is PaymentMethodType.AbaPay -> 3
                    else -> 4
                }
            }
            // Disabled or gateway unavailable
            else -> 5
        }

        firstRank.compareTo(secondRank)
    })
}

/** Whether the card is an ABA card, in the call form the ranking uses. */
private fun io.cyvenor.tada.rider.data.legacy.easiway.CardModel.isAbaCard(): Boolean = isAbaCard
