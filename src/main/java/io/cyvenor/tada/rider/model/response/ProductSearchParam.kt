/*
 * Groups the inputs of a product search into one Gson-mapped object. Each property's JSON key is
 * the same as its Kotlin name. Locations, paymentMethod, smartCall and isStudentFleet can never be
 * null, while the other properties may be null.
 */
package io.cyvenor.tada.rider.model.response

import io.cyvenor.tada.rider.data.legacy.app.response.LatLngPoint

import com.google.gson.annotations.SerializedName

/**
 * By default Gson leaves out null properties when it serializes, so a null couponCode or
 * reservationStartTime does not appear in the JSON at all.
 */
data class ProductSearchParam(
        @SerializedName("locations")
        val locations: List<LatLngPoint>,
        @SerializedName("paymentMethod")
        val paymentMethod: String,
        @SerializedName("paymentItemUuid")
        val paymentItemUuid: String?,
        @SerializedName("productIds")
        val productIds: List<Long>?,
        @SerializedName("smartCall")
        val smartCall: Boolean,
        @SerializedName("isStudentFleet")
        val isStudentFleet: Boolean,
        @SerializedName("reservationStartTime")
        val reservationStartTime: String?,
        @SerializedName("couponCode")
        val couponCode: String?,
        @SerializedName("couponAllowAutoApply")
        val couponAllowAutoApply : Boolean?

)
