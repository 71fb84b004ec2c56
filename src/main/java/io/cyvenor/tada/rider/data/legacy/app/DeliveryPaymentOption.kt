/*
 * Gson-mapped list of payment method names available for a delivery, made Parcelable through
 * @Parcelize.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DeliveryPaymentOption(
    @SerializedName("availablePaymentMethods") val availablePaymentMethods: List<String>
) : Parcelable
