/*
 * Carries the inputs of a product search as a Gson-serialized data class under the JSON keys in
 * @SerializedName. These inputs are route locations, the payment choice, an optional product-id
 * filter, smart-call and student-fleet flags, an optional reservation time and coupon settings.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class ProductSearchParam(
        @SerializedName("locations") val locations: List<LatLngPoint>,
        @SerializedName("paymentMethod") val paymentMethod: String,
        @SerializedName("paymentItemUuid") val paymentItemUuid: String?,
        @SerializedName("productIds") val productIds: List<Long>?,
        @SerializedName("smartCall") val smartCall: Boolean,
        @SerializedName("isStudentFleet") val isStudentFleet: Boolean,
        @SerializedName("reservationStartTime") val reservationStartTime: String?,
        @SerializedName("couponCode") val couponCode: String?,
        @SerializedName("couponAllowAutoApply") val couponAllowAutoApply: Boolean?
)
