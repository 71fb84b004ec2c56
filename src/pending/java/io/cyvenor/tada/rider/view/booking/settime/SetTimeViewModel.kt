package io.cyvenor.tada.rider.view.booking.settime

import androidx.lifecycle.viewModelScope
import currency.Currency
import app.base2.BaseViewModel
import app.pricing.PriceFormatter
import app.error.BookingOutcome as Result
import event.FreeCancelEvent
import extensions.toCurrency
import extensions.toCurrencyOrNull
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.view.order.PaymentMethod
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import repository.PayRepository
import ride.CheckFreeCancelCountUseCase

class SetTimeViewModel(

    private val payRepository: PayRepository,
    private val priceFormatter: PriceFormatter,
    private val checkFreeCancelCountUseCase: CheckFreeCancelCountUseCase,

    ) : BaseViewModel() {

    private var amount: Double = 0.0
    private var currency: Currency = Currency.SGD
    private var selectedTime: DateTime? = null
    private var paymentMethod: PaymentMethod = PaymentMethod.Others(PaymentMethods.CASH)

    /**
     * No replay: events emitted while nothing collects are dropped.
     */
    private val mutableEvents = MutableSharedFlow<FreeCancelEvent>()
    val events: SharedFlow<FreeCancelEvent> = mutableEvents.asSharedFlow()

    fun updateBooking(amount: Double, currency: String?, selectedTime: DateTime?) {

        this.amount = amount
        this.currency = currency.toCurrency(Currency.SGD)

        this.selectedTime = selectedTime

        // Overwrites any method chosen through setPaymentMethod with the repository's current one.
        paymentMethod = payRepository.selectedPaymentMethod.value

    }

    fun emitSummary() {

        viewModelScope.launch {

            checkFreeCancelCountUseCase.invoke(Unit).also {

                // Any non-success result ends the coroutine without emitting an event.
                if (it !is Result.Success) return@launch

                val result = it.data
                // A currency code that can't be parsed formats the fee as SGD.
                val freeCancelFee = priceFormatter.format(result.possibleCancellationFeeAmountForReservation, result.currency.toCurrencyOrNull() ?: Currency.SGD).toString()

                // The amount reflects the last updateBooking call, or 0.0 SGD before any.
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
        this.paymentMethod = paymentMethod
    }

    /**
     * Only the repository is updated; getPaymentMethod keeps returning the local value until the
     * next updateBooking.
     */
    fun submitPayment(paymentMethod: PaymentMethod) {
        payRepository.updatePaymentMethod(paymentMethod)
    }

}
