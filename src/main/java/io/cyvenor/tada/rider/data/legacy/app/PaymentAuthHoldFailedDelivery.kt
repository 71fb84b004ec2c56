/*
 * Parcelable pairing of a ride id with its Long creation time.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentAuthHoldFailedDelivery(
    val rideId: String,
    val createdAt: Long
) : Parcelable
