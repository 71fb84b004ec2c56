/*
 * View model that holds a currency and a payment method, starting as SGD and cash. It exposes UI
 * events as a read-only shared flow backed by a private mutable one.
 */
package app.picker

import app.base2.BaseViewModel
import app.data.PaymentMethodRepository
import app.locale.Currency2
import payment3.PaymentMethod2
import app.pricing.PriceFormatter
import ride.CheckFreeCancelCountUseCase
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PaymentViewModel(
    private val payRepository: PaymentMethodRepository,
    private val priceFormatter: PriceFormatter,
    private val checkFreeCancelCountUseCase: CheckFreeCancelCountUseCase,
) : BaseViewModel() {
    private var currency = Currency2.SGD
    private var paymentMethod: PaymentMethodModel = PaymentMethodModel.Others(PaymentMethod2.CASH)

    /**
     * The flow is created with no replay, so events emitted while nothing is collecting are not
     * delivered to later collectors.
     */
    private val events = MutableSharedFlow<PaymentMethodUiEvent>()
    val uiEvents = events.asSharedFlow()
}
