/*
 * Formats payment methods for display: an expiry string, a masked number and a display name, each
 * chosen by the method's subtype. The same subtype checks also decide whether a method counts as
 * expired. Subtypes other than Card and AbaPay get null or a fallback name.
 */
package payment.selection

import android.content.Context
import app.locale.isUsablePaymentMethod
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

fun PaymentMethodType.getExpiryText(): String? {
    return when (this) {
        is PaymentMethodType.Card -> {
            // A month "0" paired with year "0" means no expiry. Otherwise only the month is
            // padded, so month "3" shows as "03" and the year keeps its full length.
            val (expMonth, expYear) = card.expMonth to card.expYear
            // An all-zero expiry means there is no date to show
            if (expMonth == "0" && expYear == "0") return null
            "${expMonth.padTwoDigits()}/$expYear"
        }

        is PaymentMethodType.AbaPay -> {
            val expiryDateModel = abaAccount.expiryDateModel
            // The day, month and year are turned into text so the zero check and the padding work
            // the same way as for cards.
            val (expMonth, expYear) = expiryDateModel.expMonth.toString() to expiryDateModel.expYear.toString()
            val expDay = expiryDateModel.expDay.toString()
            // All three parts must be zero to hide the expiry. The output is day/month/year, with
            // the year cut to its last two characters.
            if (expMonth == "0" && expYear == "0" && expDay == "0") return null
            "${expDay.padTwoDigits()}/${expMonth.padTwoDigits()}/${expYear.takeLast(2)}"
        }

        else -> null
    }
}

/**
 * Only a single character gets a leading zero, so an empty or longer string comes back unchanged.
 */
fun String.padTwoDigits() = if (length == 1) "0$this" else this

fun PaymentMethodType.getMaskedCardNumber(): String? {
    return when (this) {
        is PaymentMethodType.Card -> "**** **** **** ${card.cardLast4}"
        is PaymentMethodType.AbaPay -> abaAccount.fullDisplayStr

        else -> null
    }
}

fun PaymentMethodType.isUsablePayment() = !isUsablePaymentMethod(paymentMethod)
        && !isExpired()

fun PaymentMethodType.isExpired(): Boolean {
    // A safe cast to another subtype gives null, and null never equals true, so every other type
    // counts as not expired.
    return (this as? PaymentMethodType.AbaPay)?.isExpired() == true
            || (this as? PaymentMethodType.Card)?.isExpired() == true
}

/**
 * Other types use the string resource if one is set, then the plain text, then an empty string.
 */
fun PaymentMethodType.getDisplayName(context: Context): String {
    return when(this) {
        is PaymentMethodType.Card -> card.cardBrand.displayStr
        is PaymentMethodType.AbaPay -> abaAccount.displayStr
        else -> mainTextRes?.let { context.getString(it) } ?: mainText ?: ""
    }
}
