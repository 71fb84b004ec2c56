package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import androidx.annotation.Keep
import i6.c_2
import kotlinx.parcelize.Parcelize

/**
 * value and currency are required; the second pair may be null.
 */
@Keep
@Parcelize
data class DeliveryPrice(
    @c_2("value") val value: Double,
    @c_2("currency") val currency: String,

    @c_2("secondValue") val secondValue: Double? = null,
    @c_2("secondCurrency") val secondCurrency: String? = null
) : Parcelable
