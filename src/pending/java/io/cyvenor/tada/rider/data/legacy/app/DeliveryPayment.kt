package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import androidx.annotation.Keep
import i6.c_2
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so an instance can be built with no arguments.
 */
@Keep
@Parcelize
data class DeliveryPayment(
    @c_2("payerTransactionFee") val payerTransactionFee: DeliveryPrice? = null,

    @c_2("payeeTransactionFee") val payeeTransactionFee: DeliveryPrice? = null,

    @c_2("paymentQrCode") val paymentQrCode: String? = null
) : Parcelable
