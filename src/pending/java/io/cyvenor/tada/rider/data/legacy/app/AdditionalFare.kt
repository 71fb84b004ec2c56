package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import i6.c_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdditionalFare(
    @c_2("type") private val _type: Int,
    @c_2("price") val price: Double,
    @c_2("currency") val currency: String?
) : Parcelable {
    /**
     * Codes with no matching entry resolve to ETC instead of failing.
     */
    val type: AdditionalFareType
        get() = AdditionalFareType.fromValue(_type)
}
