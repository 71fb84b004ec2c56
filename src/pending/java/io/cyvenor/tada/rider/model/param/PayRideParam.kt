package io.cyvenor.tada.rider.model.param

import md.c_2

/**
 * paymentMethod is required, while paymentItemUuid may be null. This class is not Parcelable.
 */
data class PayRideParam(
        @c_2(value = "paymentMethod")
        val paymentMethod: String,
        @c_2(value = "paymentItemUuid")
        val paymentItemUuid: String?
)
