package display

import app.resource.ResourceHelper
import io.cyvenor.tada.rider.data.payment.getMainText
import payment3.PaymentMethod2

/** The method's label, as the payment rows show it. */
fun PaymentMethod2.getPaymentMethodName(resProvider: ResourceHelper): String = getMainText(this, resProvider)
