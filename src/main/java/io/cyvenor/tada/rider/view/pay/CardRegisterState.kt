package io.cyvenor.tada.rider.view.pay

import androidx.annotation.StringRes
import com.adyen.checkout.card.data.CardType
import payment3.CardBrand2

/** The extra the registered card's token is handed back to the caller under. */
const val EXTRA_TOKEN = "EXTRA_TOKEN"

/** Where the card registration stands: still being filled in, or registered. */
sealed interface CardRegisterViewState {
    object Editing : CardRegisterViewState
    object Success : CardRegisterViewState
}

/** The text a field's check shows, null when the field is fine or not checked. */
data class FieldValidation(@StringRes val errorMessage: Int?)

/** The checks of the four card fields. */
data class CardRegisterValidation(
    val name: FieldValidation,
    val cardNumber: FieldValidation,
    val expirationDate: FieldValidation,
    val cvc: FieldValidation,
)

// The card state under the names the add-card screen's observers read it by.

/** A submit is running while the screen waits to finish (setLoading). */
val CardPaymentUiState.isSubmitting: Boolean get() = isFinishing

/** The form's name field: it takes the two-digit expiry year (see AddCardActivity.bindListeners). */
val CardPaymentUiState.name: String get() = expiryYear

val CardPaymentUiState.cardNumber: String get() = cardNum

/** "MM/YY" from the two expiry fields, empty while both are. */
val CardPaymentUiState.expirationDate: String
    get() = if (expiryMonth.isEmpty() && expiryYear.isEmpty()) "" else "$expiryMonth/$expiryYear"

val CardPaymentUiState.cvc: String get() = securityCode

/** The expiry warning is settled once the date is no longer invalid. */
val CardPaymentUiState.isExpirationWarningDismissed: Boolean
    get() = expiryValidity() !is ExpiryDateValidity.InValid

/** The brand the card component detected in the number, ETC when none. */
val CardPaymentUiState.cardBrand: CardBrand2
    get() = when (cardBrand()) {
        CardType.VISA -> CardBrand2.Visa
        CardType.MASTERCARD -> CardBrand2.Mastercard
        CardType.AMERICAN_EXPRESS -> CardBrand2.Amex
        CardType.DINERS -> CardBrand2.DinersClub
        CardType.CUP -> CardBrand2.UnionPay
        CardType.JCB -> CardBrand2.JCB
        else -> CardBrand2.ETC
    }

val CardPaymentUiState.validation: CardRegisterValidation
    get() = CardRegisterValidation(
        name = FieldValidation(null),
        // expiryState() checks the card number field.
        cardNumber = FieldValidation((expiryState() as? ExpiryState.InValid)?.stringRes),
        expirationDate = FieldValidation((expiryValidity() as? ExpiryDateValidity.InValid)?.stringRes),
        cvc = FieldValidation((cvcState() as? CvcState.InValid)?.stringRes),
    )
