package payment

import app.resource.StringResources
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import payment3.PaymentMethod2 as PaymentMethod

/**
 * The string id of a payment method's name: its own main text when it has one, else the label of
 * its method, as getMainText labels it.
 */
fun PaymentMethodType.getName(): Int = mainTextRes ?: when (paymentMethod) {
    PaymentMethod.ABA_PAY -> StringResources.abaPay
    PaymentMethod.ALIPAY, PaymentMethod.ALIPAY_POST -> StringResources.alipay
    PaymentMethod.CASH -> StringResources.cash
    PaymentMethod.CMCB -> StringResources.cmcb
    PaymentMethod.CORPORATE, PaymentMethod.CORPORATE_CARD -> StringResources.corporate
    PaymentMethod.CREDITCARD -> StringResources.creditCard
    PaymentMethod.MOMOPAY_POST -> StringResources.momoPay
    PaymentMethod.NETSQR, PaymentMethod.PAO -> StringResources.pao
    PaymentMethod.OCBC_PAO -> StringResources.ocbcPao
    PaymentMethod.PIPAY, PaymentMethod.PIPAY_POST -> StringResources.piPay
    PaymentMethod.TADAPAY -> StringResources.tadaPay
    PaymentMethod.WINGPAY -> StringResources.wingPay
}
