package io.cyvenor.tada.rider.model.response

import md.c_2

/**
 * The constructor requires locations, paymentMethod, smartCall and isStudentFleet. Every other
 * field may be null.
 */
data class ProductSearchParam(
        @c_2("locations")
        val locations: List<LatLngPoint>,
        @c_2("paymentMethod")
        val paymentMethod: String,
        @c_2("paymentItemUuid")
        val paymentItemUuid: String?,
        @c_2("productIds")
        val productIds: List<Long>?,
        @c_2("smartCall")
        val smartCall: Boolean,
        @c_2("isStudentFleet")
        val isStudentFleet: Boolean,
        @c_2("reservationStartTime")
        val reservationStartTime: String?,
        @c_2("couponCode")
        val couponCode: String?,
        @c_2("couponAllowAutoApply")
        val couponAllowAutoApply : Boolean?

)
