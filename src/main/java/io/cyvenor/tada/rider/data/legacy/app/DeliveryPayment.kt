/*
 * Gson-mapped delivery payment with optional payer and payee transaction fees and a QR code
 * string; @Parcelize generates its Parcel code.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DeliveryPayment(
    @SerializedName("payerTransactionFee") val payerTransactionFee: DeliveryPrice? = null,

    @SerializedName("payeeTransactionFee") val payeeTransactionFee: DeliveryPrice? = null,

    @SerializedName("paymentQrCode") val paymentQrCode: String? = null
) : Parcelable
