/*
 * Parcelable wrapper pairing a payment method with its list display status, which defaults to
 * Normal.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import payment3.PaymentMethod2 as PaymentMethod
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethodListItem(
    val payment: PaymentMethod,
    val paymentItemStatus: PaymentItemStatus = PaymentItemStatus.Normal
) : Parcelable
