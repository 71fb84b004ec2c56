/*
 * Gson-mapped amount with its currency, plus an optional second value and currency that default to
 * null; @Parcelize generates its Parcel code.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DeliveryPrice(
    @SerializedName("value") val value: Double,
    @SerializedName("currency") val currency: String,

    @SerializedName("secondValue") val secondValue: Double? = null,
    @SerializedName("secondCurrency") val secondCurrency: String? = null
) : Parcelable
