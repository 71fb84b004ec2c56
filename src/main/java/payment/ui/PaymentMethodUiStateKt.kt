package payment.ui

import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import app.inject.ViewState
import payment3.PaymentMethod2 as PaymentMethod
import payments.isDigitalWalletPayment

/**
 * This is true only when the item's isExpired is true; with no item it is false.
 */
val UiState.isDefault: Boolean
    get() = item?.isExpired == true

val UiState.isSettingsDeletable: Boolean
    get() = from == ViewState.SETTINGS && !isDefault

val UiState.lastFour: String?
    get() = when (val data = item) {
        is PaymentMethodType.Card -> data.maskedNumber
        is PaymentMethodType.AbaPay -> data.maskedNumber
        else -> null
    }

val UiState.hasLastFour: Boolean
    get() = lastFour != null

val UiState.shouldShowLastFour: Boolean
    get() = hasLastFour && !isDefault

val UiState.showsMapError: Boolean
    get() = from in setOf(ViewState.MAP, ViewState.ERROR) && !isDefault

val UiState.expiryText: String?
    get() = when (val data = item) {
        is PaymentMethodType.Card -> {
            val (month, year) = data.card.expMonth to data.card.expYear
            // A card with month and year both "0" shows no expiry; if only one is "0", it is still
            // formatted. The year is kept whole.
            if (month == "0" && year == "0") {
                null
            } else {
                "${month.padTwoDigits()}/$year"
            }
        }

        is PaymentMethodType.AbaPay -> {
            val expiry = data.abaAccount.expiryDateModel
            val (month, year, day) = Triple(
                "${expiry.expMonth}",
                "${expiry.expYear}",
                "${expiry.expDay}"
            )

            // All three parts must be "0" to hide the expiry. The year keeps only its last two
            // characters, for example "2031" becomes "31".
            if (month == "0" && year == "0" && day == "0") {
                null
            } else {
                "${day.padTwoDigits()}/${month.padTwoDigits()}/${year.takeLast(2)}"
            }
        }

        else -> null
    }

val UiState.hasExpiry: Boolean
    get() = expiryText != null

val UiState.badge: PlaceReportContent
    get() = PlaceReportContent(
        textRes = when (item) {
            is PaymentMethodType.Card -> R.string.default_payments_string
            is PaymentMethodType.AbaPay -> R.string.aba_string
            else -> null
        },
        isDefault = isDefault
    )

/**
 * Any type other than Card, and no item at all, fall back to the aba_pay title.
 */
val UiState.title: Int
    get() = when (item) {
        is PaymentMethodType.Card -> R.string.credit_debit_card
        is PaymentMethodType.AbaPay -> R.string.aba_pay
        else -> R.string.aba_pay
    }

val UiState.iconRes: Int?
    get() = when (item) {
        is PaymentMethodType.Card -> R.drawable.ic_card_vector
        is PaymentMethodType.AbaPay -> R.drawable.ic_bank
        else -> null
    }

/**
 * For other types the main text is used, and no item gives null.
 */
val UiState.displayName: String?
    get() = when (val type = item) {
        is PaymentMethodType.Card -> type.card.cardBrand.displayStr
        is PaymentMethodType.AbaPay -> type.abaAccount.displayStr
        else -> type?.mainText
    }

val UiState.isDigitalWallet: Boolean
    get() {
        // With no item or no payment method, this counts as not a digital wallet.
        val method = item?.paymentMethod ?: return false
        return method.isDigitalWalletPayment()
    }

// Digital wallets can never be deleted; other methods only when not default.
val UiState.canDelete: Boolean
    get() = !isDigitalWallet && !isDefault

// A checked cash method cannot be left as the default.
val UiState.canSetDefault: Boolean
    get() = item?.paymentMethod != PaymentMethod.CASH || !isDefaultPaymentButtonChecked

/**
 * Only single-character strings are padded, so "7" becomes "07", while "12" and "" are returned
 * unchanged.
 */
fun String.padTwoDigits(): String = if (this.length == 1) "0$this" else this

// The masked numbers under the property names the state reads.
private val PaymentMethodType.Card.maskedNumber: String get() = getMaskedNumber()
private val PaymentMethodType.AbaPay.maskedNumber: String get() = getMaskedNumber()

// The call forms the dialog's state selectors use.
fun UiState.shouldShowLastFour(): Boolean = shouldShowLastFour
fun UiState.hasLastFour(): Boolean = hasLastFour
@JvmName("isSettingsDeletableCall")
fun UiState.isSettingsDeletable(): Boolean = isSettingsDeletable
fun UiState.getTitleRes(): Int = title

// The dialog's view of the state: the switch follows the checked default, the delete confirmation
// is the one to show, the subtitle is the method's name, and an expired card or ABA account shows
// its notice.
val UiState.defaultChecked: Boolean
    get() = isDefaultPaymentButtonChecked

val UiState.deleteConfirmDialog: DeleteConfirmDialog?
    get() = showDeleteConfirmDialog

val UiState.subtitle: String?
    get() = displayName

val UiState.expiredLayoutState: PaymentExpiredLayoutState
    get() = PaymentExpiredLayoutState(
        messageRes = when (item) {
            is PaymentMethodType.Card -> R.string.payment_method_expired
            is PaymentMethodType.AbaPay -> R.string.payment_aba_pay_expired
            else -> null
        },
        isVisible = item?.isExpired == true
    )

val PaymentExpiredLayoutState.visible: Boolean
    get() = isVisible

// The dialog's corporate notice and default switch.
/** A corporate method (account or card) shows the corporate notice. */
val UiState.isCorporateAccount: Boolean
    get() = item?.paymentMethod == PaymentMethod.CORPORATE || item?.paymentMethod == PaymentMethod.CORPORATE_CARD

/** The default switch acts on the shown method, so it is off while none is shown. */
val UiState.isDefaultToggleEnabled: Boolean
    get() = item != null
