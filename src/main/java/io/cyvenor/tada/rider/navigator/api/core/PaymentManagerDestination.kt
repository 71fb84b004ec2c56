/*
 * Defines one parcelable parameter variant per route into the payment manager; because Param is
 * sealed, a when over it must cover all three cases.
 */
package io.cyvenor.tada.rider.navigator.api.core

import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.PaymentMethodListItem
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import kotlinx.parcelize.Parcelize

class PaymentManagerDestination {

  @Parcelize
  sealed interface Param: Parcelable {
    /**
     * Parcelize writes the whole ride, so RideModel must itself be parcelable.
     */
    data class FromPaymentError(
      val ride: RideModel
    ): Param
    data object FromSetting: Param
    /**
     * The available-method list may be null, while the selected method is always set.
     */
    data class FromMap(
      val availPaymentMethods: ArrayList<PaymentMethodListItem>?,
      val selectedPaymentMethod: PaymentMethodModel,
      val isStudentFleet: Boolean,
      val product: ProductModel?,
      val couponAvailablePaymentMethods: List<String>,
    ): Param
  }
}
