package app.inject

import app.locale.PaymentMethod
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.model.PaymentMethodListItem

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
) {
  /**
   * The request as the set-time screen builds it: the methods offered, by their codes (a
   * code with no payment method is left out), and the product.
   */
  constructor(methods: List<PaymentMethodListItem>, product: ProductModel?) : this(
    availPaymentMethods = ArrayList(methods.mapNotNull { PaymentMethod.fromValue(it.payment.value) }),
    product = product,
  )
}
