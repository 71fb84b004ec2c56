package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import androidx.annotation.Keep
import i6.c_2
import kotlinx.parcelize.Parcelize

/**
 * No default, so the method list must always be supplied.
 */
@Keep
@Parcelize
data class DeliveryPaymentOption(
    @c_2("availablePaymentMethods") val availablePaymentMethods: List<String>
) : Parcelable
