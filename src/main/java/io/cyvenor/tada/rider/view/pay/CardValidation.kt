/*
 * Extensions on CardPaymentUiState that turn the raw field strings and Adyen's card output data
 * into per-field states, an ExpiryDate, a card brand and a CardInputData. Each state function
 * returns Empty until its clicked flag is set. After that it returns Valid only when the matching
 * validation reports valid, and any null in that chain counts as InValid.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.annotation.DrawableRes
import app.checkout.CardInputData
import app.util.toLatinDigits
import com.adyen.checkout.card.data.CardType
import com.adyen.checkout.card.data.ExpiryDate
import io.cyvenor.tada.rider.view.pay.ExpiryDateValidity as ExpiryValidity
import io.cyvenor.tada.rider.R

/**
 * Checks only that all four fields hold some text, not that any of them is valid.
 */
fun CardPaymentUiState.isComplete() =
    cardNum.isNotEmpty()
            && expiryMonth.isNotEmpty()
            && expiryYear.isNotEmpty()
            && securityCode.isNotEmpty()

fun CardPaymentUiState.expiryState(): ExpiryState {
    if (!isCardNumterClicked)
        return ExpiryState.Empty
    return if (cardOutputData?.cardNumberState?.validation?.isValid() == true)
        ExpiryState.Valid
    else {
        ExpiryState.InValid()
    }
}

fun CardPaymentUiState.expiryDate(): ExpiryDate {
    val month = expiryMonth.toLatinDigits().toIntOrNull() ?: -1
    val year = (expiryYear.toLatinDigits().toIntOrNull() ?: -1) + 2000

    // A failed parse becomes -1, so a bad year turns into 1999. Month "07" with year "26" gives
    // (7, 2026, true), while a blank year gives year 1999 and false.
    return ExpiryDate(month, year, month != -1 && year != 1999)
}

fun CardPaymentUiState.expiryValidity(): ExpiryValidity {
    if (!(isExpmonthClicked && isExpyearClicked))
        return ExpiryValidity.Empty
    return if (cardOutputData?.expiryDateState?.validation?.isValid() == true) ExpiryValidity.Valid
    else {
        ExpiryValidity.InValid()
    }
}

fun CardPaymentUiState.cvcState(): CvcState {
    if (!isSecurityClicked)
        return CvcState.Empty
    return if (cardOutputData?.securityCodeState?.validation?.isValid() == true) CvcState.Valid
    else {
        CvcState.InValid()
    }
}

/**
 * Falls back to UNKNOWN when there is no output data or no brand was detected.
 */
fun CardPaymentUiState.cardBrand() =
    cardOutputData?.detectedCardTypes?.firstOrNull()?.cardType ?: CardType.UNKNOWN

@DrawableRes
fun CardType.brandIconRes() = when (this) {
    CardType.VISA -> R.drawable.ic_brand_visa
    CardType.MASTERCARD -> R.drawable.ic_brand_mastercard
    CardType.AMERICAN_EXPRESS -> R.drawable.ic_brand_amex
    // fallback card icon
    else -> 2131232568
}

/**
 * Keeps only the digits of the card number, so "4111 1111" becomes "41111111". The security code
 * goes through as typed.
 */
fun CardPaymentUiState.toCardModel() = CardInputData(
    cardNum.filter { it.isDigit() },
    expiryDate().expiryMonth,
    expiryDate().expiryYear,
    securityCode
)
