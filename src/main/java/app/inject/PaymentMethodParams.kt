package app.inject

import app.locale.PaymentMethod
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel

/**
 * Defaults to cash as the selected method, with no available-method list and no product.
 * Coupon-allowed methods default to an empty list, not null.
 */
data class PaymentMethodParams(
  val availPaymentMethods: ArrayList<PaymentMethod>? = null,
  val selectedPaymentMethod: PaymentMethodModel = PaymentMethodModel.Others(PaymentMethod.CASH),
  val isStudentFleet: Boolean = false,
  val product: ProductModel? = null,
  val couponAvailablePaymentMethods: List<PaymentMethod> = emptyList(),
)
