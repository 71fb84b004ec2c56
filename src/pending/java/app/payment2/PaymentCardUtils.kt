/*
 * Derives display text and flags for a payment method type: expiry dates, masked numbers and brand
 * names for cards and ABA accounts, plus whether the method is expired or selectable. Only Card
 * and AbaPay produce expiry and number text, and other types give null.
 */
package app.payment2

import app.locale.isStandardType
import io.cyvenor.tada.rider.data.legacy.app.ExpiryDateModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

fun PaymentMethodType.getExpiryDateText(): String? {
    return when (this) {
        is PaymentMethodType.Card -> {
            val expiryDate: Pair<String, String> = card.expMonth to card.expYear
            // A month and year of "0" mean no expiry is known, so no text is shown. Otherwise
            // month "3" and year "27" give "03/27".
            if (expiryDate.first == "0" && expiryDate.second == "0") {
                return null
            }
            expiryDate.first.padWithZero() + "/" + expiryDate.second
        }
        is PaymentMethodType.AbaPay -> {
            val expiryDateModel: ExpiryDateModel = abaAccount.expiryDateModel
            val expiryDate: Pair<String, String> =
                expiryDateModel.expMonth.toString() to expiryDateModel.expYear.toString()
            val expiryDay = expiryDateModel.expDay.toString()
            // A date is hidden only when all three parts are zero. Otherwise day 5, month 3 and
            // year 2027 become "05/03/27".
            if (expiryDate.first == "0" && expiryDate.second == "0" && expiryDay == "0") {
                return null
            }
            // Shown as day/month/two-digit year
            expiryDay.padWithZero() + "/" + expiryDate.first.padWithZero() + "/" + expiryDate.second.takeLast(2)
        }
        else -> {
            null
        }
    }
}

/**
 * Only single-character strings get a leading zero, and empty or longer strings come back
 * unchanged.
 */
fun String.padWithZero(): String {
    return if (length == 1) "0$this" else this
}

fun PaymentMethodType.getMaskedNumber(): String? {
    return when(this) {
        is PaymentMethodType.Card -> maskedNumber
        is PaymentMethodType.AbaPay -> maskedNumber
        else -> null
    }
}

fun PaymentMethodType.getCardBrandName(): String? {
    return when (this) {
        is PaymentMethodType.Card -> card.cardBrand.displayStr
        is PaymentMethodType.AbaPay -> abaAccount.displayStr
        else -> mainText ?: ""
    }
}

/**
 * A method can be selected only when it is not a standard type and has not expired.
 */
val PaymentMethodType.isSelectable: Boolean
    get() = paymentMethod.isStandardType.not() && isExpired.not()

val PaymentMethodType.isExpired: Boolean
    get() = ((this as? PaymentMethodType.AbaPay)?.isExpired ?: false) ||
        ((this as? PaymentMethodType.Card)?.isExpired ?: false)

// The masked numbers under the property names the getter reads.
private val PaymentMethodType.Card.maskedNumber: String get() = getMaskedNumber()
private val PaymentMethodType.AbaPay.maskedNumber: String get() = getMaskedNumber()
