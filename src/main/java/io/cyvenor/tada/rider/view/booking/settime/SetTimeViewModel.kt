/*
 * Holds a booking's amount, currency, chosen time and payment method for the set-time screen, and
 * emits a free-cancel summary event. At creation it loads the repository's saved selection into a
 * local flow. updateBooking copies that flow's current value into the view model's own payment
 * method. emitSummary then formats the stored amount together with the use case's cancellation
 * data. submitPayment writes a new method to the local flow and stores it in the repository. If
 * the initial load has not finished, updateBooking copies the cash default.
 */
package io.cyvenor.tada.rider.view.booking.settime

import androidx.lifecycle.viewModelScope
import currency.Currency
import app.base2.BaseViewModel
import app.pricing.PriceFormatter
import app.error.BookingOutcome
import event.FreeCancelEvent
import extensions.toCurrency
import extensions.toCurrencyOrNull
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.view.order.PaymentMethod
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import payment.AbaAccountEntity
import payment.CardDataModel
import payment.PaymentOption
import payment3.PaymentMethod2
import com.prisania.easiway.ewsharedlibrary.Models.CardModel
import io.cyvenor.tada.rider.model.AbaAccountModel
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import repository.PayRepository
import ride.CheckFreeCancelCountUseCase

class SetTimeViewModel(

    private val payRepository: PayRepository,
    private val priceFormatter: PriceFormatter,
    private val checkFreeCancelCountUseCase: CheckFreeCancelCountUseCase,

    ) : BaseViewModel() {

    /**
     * Amount and currency stay at 0.0 and SGD until updateBooking runs, so a summary emitted
     * earlier shows a zero SGD amount.
     */
    private var amount: Double = 0.0
    private var currency: Currency = Currency.SGD
    private var selectedTime: DateTime? = null
    /**
     * This is a copy of the selection, separate from selectedMethod: setPaymentMethod changes only
     * this copy, and submitPayment changes only the flow.
     */
    private var paymentMethod: PaymentMethod = PaymentMethod.Others(PaymentMethods.CASH)

    /**
     * With no replay or buffer, emit waits for active collectors, and an event emitted while
     * nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<FreeCancelEvent>()
    val events: SharedFlow<FreeCancelEvent> = mutableEvents.asSharedFlow()

    // The repository's selected payment method as this screen reads it: the rider's last local
    // selection, cash until the repository has answered.
    private val selectedMethod = MutableStateFlow<PaymentMethod>(PaymentMethod.Others(PaymentMethods.CASH))

    init {
        viewModelScope.launch {
            payRepository.getLocalSelection()?.let { selectedMethod.value = it.toPaymentMethod() }
        }
    }

    /**
     * Reads like a repository property but returns this view model's flow, so it only sees what
     * init and updatePaymentMethod put there.
     */
    private val PayRepository.selectedPaymentMethod: StateFlow<PaymentMethod>
        get() = selectedMethod

    // The repository takes the method as a payment option, stored from this view model's scope.
    private fun PayRepository.updatePaymentMethod(paymentMethod: PaymentMethod) {
        selectedMethod.value = paymentMethod
        // The local value is set first so reads see the new method at once; storing happens later
        // and is cancelled if the view model is cleared.
        viewModelScope.launch { updatePaymentMethod(paymentMethod.toPaymentOption()) }
    }

    fun updateBooking(amount: Double, currency: String?, selectedTime: DateTime?) {

        this.amount = amount
        // SGD is passed to toCurrency for a null currency string.
        this.currency = currency.toCurrency(Currency.SGD)

        this.selectedTime = selectedTime

        // A snapshot: later changes to the selection reach paymentMethod only when updateBooking
        // is called again.
        paymentMethod = payRepository.selectedPaymentMethod.value

    }

    fun emitSummary() {

        viewModelScope.launch {

            checkFreeCancelCountUseCase.invoke(Unit).also {

                // Any outcome other than Success ends the coroutine silently, with no event and no
                // error.
                if (it !is BookingOutcome.Success) return@launch

                val result = it.data
                // If the result's currency string does not convert, for example a null one, the
                // fee is formatted in SGD.
                val freeCancelFee = priceFormatter.format(result.possibleCancellationFeeAmountForReservation, result.currency.toCurrencyOrNull() ?: Currency.SGD).toString()

                // The booking amount comes from the state set by updateBooking, so that call
                // should come first.
                mutableEvents.emit(FreeCancelEvent(formatAmount(), result.freeCancelCount, freeCancelFee))

            }

        }

    }

    fun formatAmount(): String {
        return priceFormatter.format(amount, currency).toString()
    }

    fun getPaymentMethod(): PaymentMethod {
        return paymentMethod
    }

    fun getSelectedTime(): DateTime? {
        return selectedTime
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod) {
        // Does not store anything in the repository or touch the selectedMethod flow.
        this.paymentMethod = paymentMethod
    }

    fun submitPayment(paymentMethod: PaymentMethod) {
        // The view model's own paymentMethod keeps its old value, so getPaymentMethod returns it
        // until setPaymentMethod or updateBooking runs.
        payRepository.updatePaymentMethod(paymentMethod)
    }

}

// The screen's payment method and the repository's payment option carry the same card, ABA
// account or method code; ABA's last digits and expiry travel as the account's e-mail and date,
// as the payment mappers carry them.
private fun PaymentOption.toPaymentMethod(): PaymentMethod = when (this) {
    is PaymentOption.Card -> PaymentMethod.Card(
        CardModel(
            id = card.id,
            uuid = card.uuid,
            gateway = card.gateway,
            _cardBrand = card.cardBrand,
            issuer = card.issuer,
            cardLast4 = card.cardLast4,
            expYear = card.expYear,
            expMonth = card.expMonth,
            default = card.default,
            isExpired = card.isExpired,
        )
    )
    is PaymentOption.AbaPay -> PaymentMethod.AbaPay(
        AbaAccountModel(id = abaAccount.id, last3 = abaAccount.bindedEmail, expireIn = abaAccount.dateCreated)
    )
    is PaymentOption.TadaWallet -> PaymentMethod.TadaWallet()
    is PaymentOption.Others -> PaymentMethod.Others(PaymentMethods.fromValue(paymentMethod.code))
}

/**
 * Mirrors toPaymentMethod field for field, except that a null card uuid becomes an empty string
 * and the Others code is looked up through PaymentMethod2.
 */
private fun PaymentMethod.toPaymentOption(): PaymentOption = when (this) {
    is PaymentMethod.Card -> PaymentOption.Card(
        CardDataModel(
            id = card.id,
            uuid = card.uuid.orEmpty(),
            gateway = card.gateway,
            cardBrand = card._cardBrand,
            issuer = card.issuer,
            fraud = false, // the screen's card carries no fraud flag; a selectable card has none
            cardLast4 = card.cardLast4,
            expYear = card.expYear,
            expMonth = card.expMonth,
            default = card.default,
            isExpired = card.isExpired,
        )
    )
    is PaymentMethod.AbaPay -> PaymentOption.AbaPay(
        AbaAccountEntity(id = abaAccount.id, bindedEmail = abaAccount.last3, dateCreated = abaAccount.expireIn)
    )
    is PaymentMethod.TadaWallet -> PaymentOption.TadaWallet()
    is PaymentMethod.Others -> PaymentOption.Others(PaymentMethod2.fromCode(paymentMethod.value))
}
