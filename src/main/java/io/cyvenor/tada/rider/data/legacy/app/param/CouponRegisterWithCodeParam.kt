/*
 * Wraps a single coupon code, sent under the JSON key code and passable as a Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@kotlinx.parcelize.Parcelize
data class CouponRegisterWithCodeParam(
    @SerializedName("code") val code: String
) : Parcelable
