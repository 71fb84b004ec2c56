/*
 * Pairs a coupon with available and expired flags, both false by default, read from JSON by Gson
 * and passed between Android components as a Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvailableCouponModel(
    @field:SerializedName("available")
    val available: Boolean = false,
    @field:SerializedName("coupon")
    val coupon: CouponModel,
    @field:SerializedName("expired")
    val expired: Boolean = false
) : Parcelable
