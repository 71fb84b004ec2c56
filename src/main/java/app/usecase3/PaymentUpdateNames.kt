package app.usecase3

import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import payment.PaymentOption
import payment.getName
import payment3.PaymentMethod2
import repository.PayRepository

/** The string id of the method's name, as a payment list entry of this method labels it. */
fun PaymentMethod2.mainTextRes(): Int = PaymentMethodType.Others(this, mainText = null).getName()

/** Stores the rider's chosen payment method. */
suspend fun PayRepository.updatePayment(paymentOption: PaymentOption) = updatePaymentMethod(paymentOption)
