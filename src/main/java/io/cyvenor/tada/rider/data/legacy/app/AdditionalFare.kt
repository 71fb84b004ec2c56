/*
 * Parcelable extra fare item read by Gson from the type, price and currency keys; the raw integer
 * type is exposed as an AdditionalFareType.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdditionalFare(
    @SerializedName("type") private val _type: Int,
    @SerializedName("price") val price: Double,
    @SerializedName("currency") val currency: String?
) : Parcelable {
    val type: AdditionalFareType
        get() = AdditionalFareType.fromValue(_type)
}
