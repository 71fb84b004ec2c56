package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable

import i6.c_2

/**
 * paymentItemUuid is the only field without a default, so every caller must pass it, even as null.
 * Parcelize needs AvailableCouponRide to be Parcelable.
 */
@kotlinx.parcelize.Parcelize
data class CheckDiscountParam(
    @c_2("code") val code: String? = null,
    @c_2("paymentMethod") val paymentMethod: String? = null,
    @c_2("paymentItemUuid") val paymentItemUuid: String?,
    @c_2("creditCardIssuer") val creditCardIssuer: String? = null,
    @c_2("ride") val ride: AvailableCouponRide? = null,
    @c_2("allowAutoApply") val allowAutoApply: Boolean? = null,
    @c_2("productCode") val productCode: String? = null,
) : Parcelable
