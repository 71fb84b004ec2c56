/*
 * Lists the sender's payment methods from the delivery config, each in Normal status. When none of
 * the listed methods is supported, it also adds a disabled corporate entry, but only if the
 * account has a corporate that allows corporate payment.
 */
package app.delivery

import app.channel.BaseUseCase
import app.data.AccountApi
import app.data.DeliveryApi
import payment3.PaymentMethod2 as PaymentMethod
import app.locale.isSupported
import io.cyvenor.tada.rider.data.legacy.app.PaymentItemStatus
import io.cyvenor.tada.rider.data.legacy.app.PaymentMethodListItem
import kotlinx.coroutines.CoroutineDispatcher

class GetDeliveryPaymentMethods(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val userDataSource: AccountApi
) : BaseUseCase<Unit, List<PaymentMethodListItem>>(dispatcher) {

    override suspend fun execute(param: Unit): List<PaymentMethodListItem> {
        val paymentConfig = deliveryDataSource.getSenderPaymentMethods()
        val paymentMethodList = paymentConfig.availablePaymentMethods.map { method ->
            PaymentMethodListItem(PaymentMethod.PaymentMethodTypeMapper.toPaymentMethod(method), PaymentItemStatus.Normal)
        }.toMutableList()

        val corporate = userDataSource.getCorporate()
        // An empty list also passes the check, since none on an empty list is true.
        if (paymentMethodList.isEmpty() || paymentMethodList.none { it.payment.isSupported }) {
            corporate?.takeIf { it.corporatePaymentAvailable }?.let {
                val indexOfCash = paymentMethodList.indexOfFirst { it.payment == PaymentMethod.CASH }
                // Corporate goes right after cash. For example, with [CASH, CARD], cash is at
                // index 0, so corporate is inserted at 1. With no cash, it is appended at the end.
                val indexOfCor = if (indexOfCash == -1) paymentMethodList.size else indexOfCash + 1
                paymentMethodList.add(
                    indexOfCor, PaymentMethodListItem(PaymentMethod.CORPORATE, PaymentItemStatus.Disabled))
            }

        }
        return paymentMethodList
    }
}

/** The method with this code from the server's list; an unknown code reads as cash. */
private fun PaymentMethod.PaymentMethodTypeMapper.toPaymentMethod(code: String): PaymentMethod = fromCode(code)
