/*
 * Holds the inputs for a discount check. Each property maps to a JSON key through SerializedName,
 * and the object can be passed between Android components as a Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property except paymentItemUuid defaults to null, so callers must always give
 * paymentItemUuid, although its value may be null.
 */
@kotlinx.parcelize.Parcelize
data class CheckDiscountParam(
    @SerializedName("code") val code: String? = null,
    @SerializedName("paymentMethod") val paymentMethod: String? = null,
    @SerializedName("paymentItemUuid") val paymentItemUuid: String?,
    @SerializedName("creditCardIssuer") val creditCardIssuer: String? = null,
    @SerializedName("ride") val ride: AvailableCouponRide? = null,
    @SerializedName("allowAutoApply") val allowAutoApply: Boolean? = null,
    @SerializedName("productCode") val productCode: String? = null,
) : Parcelable
