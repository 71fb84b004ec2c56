/*
 * Pairs a required payment method string with an optional id, each Gson-mapped under its own key.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class DefaultPaymentParam(
  @SerializedName("paymentMethod")
  val paymentMethod: String,
  @SerializedName("paymentMethodId")
  val paymentMethodId: String?
)
