/*
 * Pairs a coupon with its availability and expiry flags, both false by default, and can be passed
 * through Android Parcels.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvailableCouponModel(
    @SerializedName("available")
    val available: Boolean = false,
    @SerializedName("coupon")
    val coupon: CouponModel,
    @SerializedName("expired")
    val expired: Boolean = false
): Parcelable
